/*
 * Backs a keyword search result screen. search fetches posts from the playlist service off the
 * main thread, stores them in data and refreshes the adapter, which reads them back through
 * getVideo and getVideoCount. Bookmark taps add or delete the server-side bookmark and then
 * refresh. loading emits true when a request is subscribed and false when it ends. fragment and
 * disposable are lateinit and must be set before any search or bookmark click.
 */
package com.dorsario.fragment.keyword

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.GridLayoutManager

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.dorsario.cloud.PlaylistServiceRx
import com.dorsario.cloud.ServiceGenerator
import com.dorsario.cloud.UserServiceRx
import com.dorsario.extensions.alertLoginIfRequired
import com.dorsario.extensions.showError
import com.dorsario.fragment.home.BookmarkResultConsumer
import com.dorsario.fragment.playlist.IPlaylistViewModel
import com.dorsario.fragment.search.ISearchViewModel
import com.dorsario.model.PlaylistV2
import com.dorsario.model.VideoV2
import com.dorsario.util.SharedManager
import com.google.firebase.analytics.FirebaseAnalytics

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class KeywordResultViewModel : ViewModel(), IPlaylistViewModel, ISearchViewModel {
    /**
     * Replaced whole on each successful search and empty until then, so the video count starts at
     * zero.
     */
    var data : List<VideoV2> = listOf()
    override var posterWidth = 0
    lateinit var fragment : Fragment
    lateinit var disposable: CompositeDisposable
    val loading = PublishSubject.create<Boolean>()

    var playlist : PlaylistV2? = null
    override fun getPlaylist(section: Int) = playlist

    /**
     * Out-of-range positions, including negative ones, give null instead of throwing: with 3
     * items, position 3 returns null. section is ignored.
     */
    override fun getVideo(section: Int, position: Int) = when (position) {
        in 0..(data.size-1) -> data[position]
        else -> null
    }

    override fun getVideoCount(section: Int) : Int = data.size
    override fun onClickVideo(section: Int, position: Int) {
        // A tap on a position with no video does nothing.
        getVideo(section, position)?.let { SharedManager.selectVideoPub.onNext(it) }
    }

    val adapter = KeywordResultAdapter(this)
    lateinit var layoutManager : GridLayoutManager
    override var searchKeyword = ""

    /**
     * This is the default order until search stores the one it is given, which may be null.
     */
    override var searchOrder: String? = "rc"

    override val searchResultTitle
        get() = playlist?.name

    override fun onClickBookmark(section: Int, position: Int) {
        // Returns before any request when alertLoginIfRequired reports true.
        if (alertLoginIfRequired(fragment)) return
        // isBookmarked takes the server's answer only after the request succeeds. On failure it
        // stays as it was and the error is shown. loading is true while the request runs.
        getVideo(section, position)?.let { video ->
            when (video.isBookmarked) {
                true -> ServiceGenerator.createService(UserServiceRx::class.java).deleteBookmark(video.id)
                false -> {
                    // requireContext throws if the fragment is not attached.
                    val context = fragment.requireContext()
                    val bundle = Bundle().apply {
                        putInt("video_id", video.id)
                    }
                    FirebaseAnalytics.getInstance(context).logEvent("add_to_wishlist", bundle)
                    // The Firebase and Adjust events are only sent when adding, and before the
                    // request runs, so they are sent even if it fails.
                    val event = AdjustEvent("ADJUST_EVENT_TOKEN")
                    event.addCallbackParameter("video_id", video.id.toString())
                    Adjust.trackEvent(event)
                    ServiceGenerator.createService(UserServiceRx::class.java).addBookmark(video.id)
                }
            }
            .doOnSubscribe { loading.onNext(true) }
            .doOnTerminate { loading.onNext(false) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The whole list is redrawn afterwards, not just the tapped row.
                BookmarkResultConsumer(video).accept(it)
                adapter.notifyDataSetChanged()
            }) { e -> fragment.showError(null, e.message) }
        }
    }

    override fun search(keyword: String?, searchOrder: String?) {
        // A null keyword becomes an empty string, which is both stored and sent to the service.
        searchKeyword = keyword ?: ""
        this.searchOrder = searchOrder
        // The request is added to disposable, so clearing it cancels the request; disposable must
        // already be initialized.
        disposable +=
            ServiceGenerator.createService(PlaylistServiceRx::class.java).search(searchKeyword, searchOrder)
                .doOnSubscribe { loading.onNext(true) }
                .doOnTerminate { loading.onNext(false) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    this.data = response.posts ?: listOf()
                    // Runs after data is replaced; null posts leave an empty list, so the grid
                    // shows no videos.
                    adapter.notifyDataSetChanged()
                }) {
                    // On failure data keeps the previous results.
                    fragment.showError(null, it.message)
                }
    }
}
