/*
 * Hosts the topic list against the stub portal and waits for the three topic names to load. It
 * checks that clicking a row publishes that topic on SharedManager.selectTopicPub, and that the
 * top button scrolls a scrolled list back to offset 0.
 */
package com.dorsario.fragment.topic

import android.os.Looper
import com.dorsario.AppTestRunner
import com.dorsario.fragment.keyword.host
import com.dorsario.startPortal
import com.dorsario.util.SharedManager
import com.dorsario.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import portalstub.PortalServer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class TopicListFragmentTest {
    private lateinit var server: PortalServer

    @Before
    fun start() {
        server = startPortal()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun showsTheTopicsAClickSelectsOneAndFabTopScrollsUp() {
        val binding = host(TopicListFragment()).viewDataBinding
        val list = binding.recyclerView
        // This reads only attached children, so all three rows must be laid out on screen at this
        // point.
        val names = { (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as TopicListItemViewHolder).binding.topicName.text.toString() } }
        waitUntil("topics") { names() == listOf("Ocean stories", "Feel-good drama", "Food and travel") }

        // test() subscribes a TestObserver here, so only topics published after this line are
        // recorded; it is disposed once checked.
        val selected = SharedManager.selectTopicPub.test()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The row at position 1 carries topic id 2.
        assertEquals(listOf(2), selected.values().map { it.id })
        selected.dispose()

        // a list shorter than its rows, scrolled to the end
        binding.swipeRefreshLayout.layoutParams.height = 100
        // With the refresh layout only 100 px tall the rows overflow the list. Without this the
        // list could not scroll and the offset check below would fail.
        binding.swipeRefreshLayout.requestLayout()
        list.scrollToPosition(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(list.computeVerticalScrollOffset() > 0)
        binding.fabTop.performClick()
        // Two seconds of looper time let the scroll back to the top finish before the offset is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0, list.computeVerticalScrollOffset())
    }
}
