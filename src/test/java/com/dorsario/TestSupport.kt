package com.dorsario

import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import com.dorsario.cloud.ServiceGenerator
import com.dorsario.util.SharedManager
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import portalstub.PortalServer

/** A fresh stand-in portal the app points at, and the app's shared state cleared (it outlives a test). */
fun startPortal(): PortalServer {
    val server = PortalServer.start()
    System.setProperty(ServiceGenerator.BASE_URL_PROPERTY, server.baseUrl())
    Hawk.deleteAll()
    SharedManager.selectCategory = null
    SharedManager.searchVideoTag = null
    SharedManager.deepLinkUri = null
    ShadowDialog.reset()
    return server
}

fun PortalServer.loginAs(email: String) {
    Hawk.put("JWT", tokenFor(email))
}

/** Runs the main looper until the condition holds: answers arrive on other threads. */
fun waitUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    assertTrue("timed out waiting for $what", condition())
}

fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

fun Dialog.message(): String? = findViewById<TextView>(android.R.id.message)?.text?.toString()
