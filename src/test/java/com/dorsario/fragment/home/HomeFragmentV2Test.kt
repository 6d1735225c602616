/*
 * Tests HomeFragmentV2 hosted in a bare AppCompat activity. start adds a new fragment to the
 * activity's content view. row, cell and video look up view holders by adapter position and return
 * null until that position is bound, so they can feed waitUntil. The tests cover the grid spacing
 * decoration, the banners, playlists and ad row, click events on the SharedManager subjects,
 * bookmarking logged out and in, and a category page plus one that fails.
 */
package com.dorsario.fragment.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dorsario.AppTestRunner
import com.dorsario.app.R
import com.dorsario.fragment.playlist.VideoViewHolderV2
import com.dorsario.latestDialog
import com.dorsario.loginAs
import com.dorsario.message
import com.dorsario.model.CategoryV2
import com.dorsario.startPortal
import com.dorsario.util.SharedManager
import com.dorsario.waitUntil
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The h2000dp qualifier gives a 2000dp-high screen, so rows far down the list get laid out and
 * findViewHolderForAdapterPosition can find them.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "h2000dp")
class HomeFragmentV2Test {
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) { setTheme(R.style.Theme_App); super.onCreate(savedInstanceState) }
    }

    private val server = startPortal()
    @After fun tearDown() = server.stop()

    private fun start(): HomeFragmentV2 {
        val fragment = HomeFragmentV2()
        Robolectric.buildActivity(HostActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions that are not currently laid out.
     */
    private fun HomeFragmentV2.row(i: Int) = viewDataBinding.recyclerView.findViewHolderForAdapterPosition(i)
    private fun HomeFragmentV2.cell(row: Int, i: Int) =
        (row(row) as? PlaylistViewHolderV2)?.binding?.playlistRecyclerView?.findViewHolderForAdapterPosition(i)
    private fun HomeFragmentV2.video(row: Int, i: Int) = cell(row, i) as? VideoViewHolderV2

    /**
     * Row 3, cell 0 is the first video of the Popular row, so its presence shows the playlists
     * have been bound.
     */
    private fun startHome() = start().also { f -> waitUntil("home rows") { f.cell(3, 0) != null } }

    @Test
    fun gridSpacingDecorationLaysOutAGrid() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val grid = RecyclerView(activity).apply {
            // Three columns with seven items gives rows of 3, 3 and 1.
            layoutManager = GridLayoutManager(activity, 3)
            addItemDecoration(HomeGridSpacingItemDecoration())
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 7
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(activity).apply { minimumHeight = 10 }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
        }
        activity.setContentView(grid)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, grid.childCount)
        // Item 3 starts the second grid row, so it and item 0 sit at the left and top edges: the
        // decoration adds no outer space there.
        assertEquals(listOf(0, 0), listOf(grid.getChildAt(3).left, grid.getChildAt(0).top))
        // Item 1 is shifted right by a column, and item 3 sits below the first row's 10px items.
        assertTrue(grid.getChildAt(1).left > 0 && grid.getChildAt(3).top >= 10)
    }

    @Test
    fun homeShowsTheServersBannersAndPlaylistsThenTheAdRow() {
        val f = startHome()
        // MobileAds 19 calls back only on a process's first initialize, so the test completes it as the SDK does.
        AdInitializationListener(f.viewModel).onInitializationComplete(object : InitializationStatus {
            override fun getAdapterStatusMap() = emptyMap<String, AdapterStatus>()
        })
        // Once the listener runs, an ad holder appears at position 4, after the banner pager and
        // the three playlist rows.
        waitUntil("ad row") { f.row(4) is MediumAdViewHolder }
        val pager = f.row(0)!!.itemView as ViewPager
        // Banner pages are identified by their contentDescription, in the server's order.
        assertEquals(listOf("Night Harbor: season 2", "Summer of documentaries"), (0 until pager.childCount).map { pager.getChildAt(it).contentDescription })
        val more = f.getString(R.string.more)
        for ((row, name) in listOf("New this week", "Topics", "Popular").withIndex()) {
            val title = (f.row(row + 1) as PlaylistViewHolderV2).binding.playlistTitle.text.toString()
            // Each title is the playlist name followed by the more label.
            assertTrue(title, title.startsWith(name) && title.endsWith(more))
        }
        assertEquals("City of Lanterns", f.video(1, 0)!!.binding.videoName.text)
        assertEquals("Ocean stories", (f.cell(2, 0) as TopicViewHolder).binding.topicName.text)
        assertEquals("Night Harbor", f.video(3, 0)!!.binding.videoName.text)
        // Five items: the banner pager, three playlist rows and the ad row.
        assertEquals(5, f.viewModel.homeAdapter.itemCount)
    }

    @Test
    fun clicksEmitTheSelectedPlaylistVideoAndTopic() {
        val f = startHome()
        // test() subscribes before the clicks, because these subjects replay nothing.
        val playlists = SharedManager.selectPlaylistPub.test()
        val videos = SharedManager.selectVideoPub.test()
        val topics = SharedManager.selectTopicPub.test()
        (f.row(3) as PlaylistViewHolderV2).binding.playlistTitle.performClick()
        // In row 3, cell 1 is a video. In row 2, cell 1 is a topic.
        f.cell(3, 1)!!.itemView.performClick()
        f.cell(2, 1)!!.itemView.performClick()
        assertEquals("Popular", playlists.values().single().name)
        assertEquals("Mountain Echoes", videos.values().single().name)
        assertEquals("Feel-good drama", topics.values().single().name)
        // The subjects belong to an app-wide object, so disposing stops later tests from feeding
        // these observers.
        listOf(playlists, videos, topics).forEach { it.dispose() }
    }

    @Test
    fun bookmarkAsksToLogInWhenLoggedOutAndShowsTheServersAnswerWhenLoggedIn() {
        val f = startHome()
        assertFalse(f.video(1, 0)!!.binding.bookmarkButton.isSelected)
        // Logged out, the click shows the login prompt. The request count of one at the end shows
        // no request was sent here.
        f.video(1, 0)!!.binding.bookmarkButton.performClick()
        assertEquals(f.getString(R.string.login_required), latestDialog()?.message())

        server.loginAs("plain@example.com")
        f.video(1, 0)!!.binding.bookmarkButton.performClick()
        // The button is selected only after the server's answer is bound, and the model's video
        // carries the same flag.
        waitUntil("bookmark shown") { f.video(1, 0)?.binding?.bookmarkButton?.isSelected == true }
        assertTrue(f.viewModel.getVideo(0, 0)!!.isBookmarked)
        assertEquals(1, server.requestCount("api/bookmarks"))
    }

    @Test
    fun categoryPageShowsItsPlaylistsAndAFailureShowsTheErrorAndEndsLoading() {
        // With selectCategory set before start, the fragment loads that category's playlists
        // instead of the home rows.
        SharedManager.selectCategory = Gson().fromJson("""{"id":1}""", CategoryV2::class.java)
        val category = start()
        waitUntil("category rows") { category.video(1, 1)?.binding?.videoName?.text == "City of Lanterns" }
        assertEquals(listOf("Movies we love"), category.viewModel.playlists.map { it.name })

        // Id 99 gets an error answer. The fragment shows the server's message and stops the
        // refresh indicator.
        SharedManager.selectCategory = Gson().fromJson("""{"id":99}""", CategoryV2::class.java)
        val broken = start()
        waitUntil("error shown, loading ended") {
            latestDialog()?.message() == "Category not found" && !broken.viewDataBinding.swipeRefreshLayout.isRefreshing
        }
    }
}
