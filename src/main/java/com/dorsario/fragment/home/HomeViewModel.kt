/*
 * Holds home-screen state (banners, playlists and the ad flag) that the adapters and this
 * package's callbacks read and overwrite directly. Index lookups check ranges and return null or
 * zero rather than throwing. Bookmark taps pass a login check, then run a network call that
 * reports progress on loading and writes the result back onto the video.
 */
package com.dorsario.fragment.home

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.adjust.sdk.Adjust
import com.dorsario.cloud.ApiError
import com.dorsario.cloud.ServiceGenerator
import com.dorsario.cloud.UserServiceRx
import com.dorsario.extensions.alertLoginIfRequired
import com.dorsario.extensions.createEvent
import com.dorsario.extensions.showError
import com.dorsario.fragment.playlist.IPlaylistViewModel
import com.dorsario.model.Banner
import com.dorsario.model.PlaylistV2
import com.dorsario.model.Topic
import com.dorsario.model.VideoV2
import com.dorsario.util.SharedManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class HomeViewModel : ViewModel(), IPlaylistViewModel {
    /**
     * Reading this before it is assigned, as onClickBookmark and LoadingAndErrorAction do, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: Fragment

    // 廣告
    var isAdInitialized = false

    // 輪播圖
    var banners: List<Banner> = emptyList()

    // Playlists
    var playlists: List<PlaylistV2> = emptyList()


    // Adapters
    val homeAdapter = HomeAdapterV2(this)
    val bannerPagerAdapter = BannerPagerAdapterV2(this)
    var playlistAdapters: List<PlaylistAdapter> = emptyList()

    override var posterWidth = 0
        private set

    /**
     * Emits true when a request starts and false when it ends; a PublishSubject gives late
     * subscribers none of the earlier values.
     */
    val loading = PublishSubject.create<Boolean>()


    /**
     * Returns null rather than throwing if the playlist is missing, has no topics, or topicIndex is
     * out of range.
     */
    fun getTopic(playlistIndex: Int, topicIndex: Int): Topic? {
        val topics = getPlaylist(playlistIndex)?.topics
        return if (topics != null && topicIndex in 0 until topics.size) {
            topics[topicIndex]
        } else {
            null
        }
    }

    fun isVip(): Boolean {
        return SharedManager.isVip()
    }

    fun loadAd() {

            // The ad row goes just after the playlists, e.g. 3 playlists give position 4 and none
            // give 1.
            if (playlists.isEmpty()) {
                homeAdapter.adPosition = 1
            } else {
                homeAdapter.adPosition = playlists.size + 1
            }

    }

    override fun getPlaylist(playlistIndex: Int): PlaylistV2? {
        val size = playlists.size
        return if (playlistIndex in 0 until size) {
            playlists[playlistIndex]
        } else {
            null
        }
    }

    /**
     * Null when the playlist is missing, has no videos, or videoIndex is out of range.
     */
    override fun getVideo(playlistIndex: Int, videoIndex: Int): VideoV2? {
        val videos = getPlaylist(playlistIndex)?.videos
        return if (videos != null && videoIndex in 0 until videos.size) {
            videos[videoIndex]
        } else {
            null
        }
    }

    override fun getVideoCount(playlistIndex: Int): Int {
        return getPlaylist(playlistIndex)?.videos?.size ?: 0
    }

    override fun onClickVideo(playlistIndex: Int, videoIndex: Int) {
        // An invalid index is ignored; otherwise the video is pushed to every subscriber of the
        // shared selection stream.
        getVideo(playlistIndex, videoIndex)?.let {
            SharedManager.selectVideoPub.onNext(it)
        }
    }

    override fun onClickBookmark(playlistIndex: Int, videoIndex: Int) {
        // Stops here when the login check reports the user must sign in first.
        if (alertLoginIfRequired(fragment)) {
            return
        }

        // The current isBookmarked flag picks the call: delete when set, add when not.
        getVideo(playlistIndex, videoIndex)?.let { videoV2 ->
            ServiceGenerator.createService(UserServiceRx::class.java)
                .let {
                    (if (videoV2.isBookmarked) {
                        // remove bookmark
                        it.deleteBookmark(videoV2.id)
                    } else {
                        // add bookmark
                        val adjustEvent = fragment.requireContext().createEvent("add_to_wishlist", bundleOf("video_id" to videoV2.id), "1rp6wz")
                        // Adding also records an analytics event tagged with the video id before
                        // the request is made.
                        adjustEvent.addCallbackParameter("video_id", videoV2.id.toString())
                        Adjust.trackEvent(adjustEvent)
                        it.addBookmark(videoV2.id)
                    })
                        .doOnSubscribe {
                            loading.onNext(true)
                        }
                        .doOnTerminate {
                            loading.onNext(false)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Throwing here in the success consumer makes RxJava route the
                            // ApiError to the error consumer below, which shows the message.
                            if (!it.isSuccess) {
                                throw ApiError(it.msg)
                            }
                            videoV2.isBookmarked = it.data.bookmarked
                        }, {
                            fragment.showError(null, it.message)
                        })
                }
        }
    }
}
