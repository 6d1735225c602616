/*
 * Serves one flat list of videos through IPlaylistViewModel, ignoring playlistPosition so every
 * lookup indexes data directly. A video click publishes the video to SharedManager; a bookmark
 * click, after the login check, deletes or adds the bookmark on the user service, sending
 * analytics events only when adding. The request reports progress through loading and is held by
 * the shared disposable. fragment must be assigned before onClickBookmark runs, and its requests
 * start only when disposable is set.
 */
package com.dorsario.fragment.topic

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.GridLayoutManager

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.dorsario.cloud.BookmarkResponse
import com.dorsario.cloud.ObjectApiResponse
import com.dorsario.cloud.ServiceGenerator
import com.dorsario.cloud.UserServiceRx
import com.dorsario.extensions.alertLoginIfRequired
import com.dorsario.extensions.showError
import com.dorsario.fragment.playlist.IPlaylistViewModel
import com.dorsario.model.PlaylistV2
import com.dorsario.model.Topic
import com.dorsario.model.VideoV2
import com.dorsario.util.SharedManager
import com.google.firebase.analytics.FirebaseAnalytics

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class TopicViewModel : ViewModel(), IPlaylistViewModel {

    var data: List<VideoV2> = emptyList()
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var fragment: Fragment
    val loading = PublishSubject.create<Boolean>()
    /**
     * When null, the safe call below skips its argument, so the bookmark request is never built or
     * subscribed.
     */
    var disposable: CompositeDisposable? = null
    var layoutManager: GridLayoutManager? = null

    val adapter = TopicAdapter(this)

    var topic: Topic? = null
    override var posterWidth: Int = 0

    override fun onClickVideo(playlistPosition: Int, videoPosition: Int) {
        val video = getVideo(playlistPosition, videoPosition)
        if (video != null) {
            SharedManager.selectVideoPub.onNext(video)
        }
    }

    override fun onClickBookmark(playlistPosition: Int, videoPosition: Int) {
        // When this check returns true, no request or tracking happens.
        if (alertLoginIfRequired(fragment)) {
            return
        }

        val video = getVideo(playlistPosition, videoPosition)
        if (video != null) {
            val rx = ServiceGenerator.createService(UserServiceRx::class.java)

            val bookmarkFlowable: Flowable<ObjectApiResponse<BookmarkResponse>>
            // The current bookmark state picks the call: a bookmarked video is removed, any other
            // is added.
            if (video.isBookmarked) {
                bookmarkFlowable = rx.deleteBookmark(video.id)
            } else {
                val context = fragment.requireContext()
                val id = video.id
                // Firebase Analytics and Adjust both receive the video id, Firebase as an int and
                // Adjust as a string parameter.
                val bundle = Bundle()
                bundle.putInt("video_id", id)
                FirebaseAnalytics.getInstance(context).logEvent("add_to_wishlist", bundle)
                val event = AdjustEvent("1rp6wz")
                event.addCallbackParameter("video_id", id.toString())
                Adjust.trackEvent(event)

                bookmarkFlowable = rx.addBookmark(video.id)
            }

            // On success, the response's bookmark data, if present, is given the clicked video
            // object.
            val consumer = Consumer<ObjectApiResponse<BookmarkResponse>> {
                it.data?.let {
                    it.video = video
                }
            }

            // true is emitted on subscribe and false when the request completes or fails.
            disposable?.add(bookmarkFlowable
                .doOnSubscribe {
                    loading.onNext(true)
                }
                .doOnTerminate {
                    loading.onNext(false) //error, complete
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    consumer,
                    {
                        // Errors are shown through the fragment, with a message that may be null.
                        fragment.showError(message = it.message)
                    }
                ))
        }
    }

    /**
     * Always null, since this model holds videos without playlists.
     */
    override fun getPlaylist(playlistPosition: Int): PlaylistV2? {
        return null
    }

    /**
     * The count is the whole list's size, whatever position is passed.
     */
    override fun getVideoCount(playlistPosition: Int): Int {
        return data.count()
    }

    /**
     * Out-of-range positions give null; with five videos, position 5 returns null.
     */
    override fun getVideo(playlistPosition: Int, videoPosition: Int): VideoV2? {
        return if (videoPosition < 0 || videoPosition >= data.size) null else data[videoPosition]
    }

}
