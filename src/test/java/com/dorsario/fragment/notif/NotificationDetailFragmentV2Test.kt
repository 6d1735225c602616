/*
 * Opens the notice detail screen with id and slug arguments against the stub portal. It checks
 * that the screen shows the notice's title and body, or, for a slug the portal does not have, an
 * error dialog carrying the portal's message.
 */
package com.dorsario.fragment.notif

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dorsario.AppTestRunner
import com.dorsario.fragment.keyword.host
import com.dorsario.latestDialog
import com.dorsario.message
import com.dorsario.startPortal
import com.dorsario.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import portalstub.PortalServer

@RunWith(AppTestRunner::class)
class NotificationDetailFragmentV2Test {
    private lateinit var server: PortalServer

    @Before
    fun start() {
        server = startPortal()
    }

    @After
    fun stop() = server.stop()

    private fun open(id: Int, slug: String) =
        host(NotificationDetailFragmentV2().apply { arguments = bundleOf("id" to id, "slug" to slug) })

    @Test
    fun showsTheNoticeOrTheServersError() {
        // The fragment's root holds a group whose first two children are the title and the body
        // text views.
        val texts = (open(1, "welcome").requireView() as ViewGroup).getChildAt(0) as ViewGroup
        val shown = { (0..1).map { (texts.getChildAt(it) as TextView).text.toString() } }
        waitUntil("notice shown") { shown() == listOf("Welcome", "Thanks for joining the portal.") }

        // This is the same id with a slug the portal does not know; the failure surfaces as the
        // newest dialog's message.
        open(1, "new-season")
        waitUntil("error shown") { latestDialog()?.message() == "Notice not found" }
    }
}
