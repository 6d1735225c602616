/*
 * Tests the keyword result screen against a PortalServer started before and stopped after each
 * case. Each lookup sets the shared search tag, hosts a fresh KeywordResultFragment and waits
 * until its view model holds data, then reads rows off the RecyclerView. The first row is a header
 * showing the tag and the later rows are video cells. An empty tag gets only the header and sends
 * no search request. Bookmark clicks are checked logged out, where a dialog asks to log in, and
 * logged in, where the button's selected state follows each add and remove.
 */
package com.dorsario.fragment.keyword

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorsario.AppTestRunner
import com.dorsario.app.R
import com.dorsario.fragment.playlist.VideoViewHolderV2
import com.dorsario.fragment.search.SearchResultViewHolder
import com.dorsario.latestDialog
import com.dorsario.loginAs
import com.dorsario.message
import com.dorsario.startPortal
import com.dorsario.util.SharedManager
import com.dorsario.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import portalstub.PortalServer

/** An activity of the app's theme that a screen's fragment is attached to, as its host would. */
class ScreenHost : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_App)
        super.onCreate(savedInstanceState)
    }
}

/**
 * Builds and sets up a ScreenHost, adds the fragment to its content view with commitNow so the
 * view exists when this returns, then idles the main looper so queued work runs. It returns the
 * same fragment so callers can reach its view model and binding.
 */
fun <F : Fragment> host(fragment: F): F = fragment.also {
    Robolectric.buildActivity(ScreenHost::class.java).setup().get()
        .supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(AppTestRunner::class)
class KeywordResultFragmentTest {
    private lateinit var server: PortalServer

    @Before
    fun start() {
        server = startPortal()
    }

    @After
    fun stop() = server.stop()

    /**
     * The tag is set on SharedManager before the fragment is hosted. For an empty tag no search is
     * sent (see the first test), so waiting for data would only time out; that is why the wait is
     * skipped then.
     */
    private fun results(tag: String): RecyclerView {
        SharedManager.searchVideoTag = tag
        val fragment = host(KeywordResultFragment())
        if (tag.isNotEmpty()) waitUntil("results for $tag") { fragment.viewModel.data.isNotEmpty() }
        return fragment.viewDataBinding.recyclerView
    }

    /**
     * Maps every adapter position to the text its holder shows: the header's title or a video's
     * name. A position with no laid-out holder, or with another holder type, yields null.
     */
    private fun RecyclerView.rows() = (0 until adapter!!.itemCount).map {
        when (val holder = findViewHolderForAdapterPosition(it)) {
            is SearchResultViewHolder -> holder.binding.searchResultTitle.text.toString()
            is VideoViewHolderV2 -> holder.binding.videoName.text.toString()
            else -> null
        }
    }

    /**
     * The cast needs a video cell, so row must not be 0, the header.
     */
    private fun RecyclerView.bookmark(row: Int) =
        (findViewHolderForAdapterPosition(row) as VideoViewHolderV2).binding.bookmarkButton

    @Test
    fun showsHeaderAndOneCellPerVideoOfTheTag() {
        assertEquals(listOf(""), results("").rows())
        assertEquals(0, server.requestCount("api/search"))
        // Header "nature" followed by the three videos of that tag in the server's order; "food"
        // has a single video.
        assertEquals(listOf("nature", "Arctic Nature Diaries", "Mountain Echoes", "Deep Blue Life"), results("nature").rows())
        assertEquals(listOf("food", "Bakers of Lyon"), results("food").rows())
    }

    @Test
    fun bookmarkPromptsLoggedOutAndTakesTheServersFlagLoggedIn() {
        val list = results("sea")
        list.bookmark(2).performClick()
        assertEquals("Please log in first.", latestDialog()?.message())
        assertEquals(0, server.requestCount("api/bookmarks"))

        server.loginAs("member@example.com")
        list.bookmark(2).performClick()
        // The logged-in click sends a bookmark request, and the button turns selected once the
        // answer arrives.
        waitUntil("bookmark added") { list.bookmark(2).isSelected }
        list.bookmark(2).performClick()
        // Two requests in all, one add and one remove; the logged-out click before them sent none.
        waitUntil("bookmark removed") { server.requestCount("api/bookmarks") == 2 && !list.bookmark(2).isSelected }
    }
}
