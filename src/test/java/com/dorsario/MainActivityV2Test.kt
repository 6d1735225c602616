/*
 * Drives MainActivityV2 under AppTestRunner, starting a fresh portal server in setUp and stopping
 * it in tearDown. The tests cover SDK setup at app start, the category bar and back navigation,
 * notice and alert dialogs, a failing poll, and deep-link intents. start runs the activity through
 * its lifecycle with setup(). waitUntil idles the main looper until the network answers land.
 * mainFragment checks the navigation destination before handing back the MainFragment.
 */
package com.dorsario

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dorsario.app.R
import com.dorsario.fragment.home.HomeFragmentV2
import com.dorsario.fragment.main.MainFragment
import com.dorsario.model.Notice
import com.dorsario.util.SharedManager
import com.google.gson.Gson
import com.useinsider.insider.Insider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import portalstub.PortalServer

@RunWith(AppTestRunner::class)
class MainActivityV2Test {
    private lateinit var server: PortalServer

    @Before
    fun setUp() {
        server = startPortal()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun start(intent: Intent? = null): ActivityController<MainActivityV2> =
        Robolectric.buildActivity(MainActivityV2::class.java, intent).setup()

    private fun MainActivityV2.mainFragment(): MainFragment {
        val host = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        // Fails with a clear message if navigation has left the main destination, rather than with
        // a cast error on the next line.
        assertEquals(R.id.mainFagment, host.navController.currentDestination?.id)
        return host.childFragmentManager.fragments.first() as MainFragment
    }

    private fun notice(json: String) = Gson().fromJson(json, Notice::class.java)

    @Test
    fun appStartsItsSdksWithConsentAndTheDefaultLanguage() {
        val app = GOLApplication.sharedInstance!!
        val core = Insider.Instance.insiderCore
        // Both the stored consent flag and the SDK's applied state must be true.
        assertTrue(core.m.getBoolean("gdpr_consent", false) && core.consentApplied)
        assertEquals("dorsario", Insider.Instance.partnerName)
        assertEquals(app.getString(R.string.ga_appid), app.defaultTracker.trackingId)
        val language = app.getSharedPreferences("dorsario-locale", 0).getString("language_key", null)
        // The expected stored language is tc or sc for the two Chinese locales and en for any
        // other default language.
        assertEquals(mapOf(java.util.Locale.TRADITIONAL_CHINESE to "tc", java.util.Locale.SIMPLIFIED_CHINESE to "sc")[app.getDefaultLanguage()] ?: "en", language)
    }

    @Test
    fun mainScreenShowsLogoCategoriesAndHomeThenACategoryPageAndBack() {
        val activity = start().get()
        val main = activity.mainFragment()
        val bar = main.requireView().findViewById<RecyclerView>(R.id.categoryRecyclerView)
        // The bar holds three cells once the categories answer has been bound.
        waitUntil("categories") { bar.childCount == 3 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.navLogo).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.navBackButton).visibility)
        val home = main.topFragment as HomeFragmentV2
        waitUntil("home rows") { home.viewModel.playlists.size == 3 }

        // Clicking the first category replaces the home fragment on top with a category page
        // titled Movies, with the back button shown and that cell selected.
        bar.getChildAt(0).performClick()
        waitUntil("category page") { main.topFragment !== home }
        assertEquals("Movies", activity.findViewById<TextView>(R.id.navTitle).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.navTitle).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.navBackButton).visibility)
        assertTrue(bar.getChildAt(0).isSelected)
        waitUntil("category playlists") { (main.topFragment as HomeFragmentV2).viewModel.playlists.map { it.name } == listOf("Movies we love") }

        // Back returns to the same home fragment instance. It also clears selectCategory and
        // leaves no cell selected.
        activity.onBackPressed()
        waitUntil("home again") { main.topFragment === home }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.navLogo).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.navBackButton).visibility)
        assertNull(SharedManager.selectCategory)
        assertTrue((0 until bar.childCount).none { bar.getChildAt(it).isSelected })
    }

    @Test
    fun noticeErrorAndPolledAlertOpenDialogs() {
        // A stored token makes the app poll. For this user the portal's answer produces an alert
        // dialog whose negative button reads Remind me.
        server.loginAs("plain@example.com")
        start()
        waitUntil("alert notice dialog") { latestDialog()?.message() == "The portal will be down for maintenance on Sunday night." }
        val alert = latestDialog() as AlertDialog
        assertEquals("Remind me", alert.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())

        SharedManager.openNoticePub.onNext(notice("""{"title":"Hi","message":"Plain notice","ok_txt":"OK"}"""))
        waitUntil("notice dialog") { latestDialog()?.message() == "Plain notice" }
        // A notice without cancel_txt hides the negative button.
        assertEquals(View.GONE, (latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        Thread.sleep(1100) // throttleFirst keeps one notice a second
        SharedManager.openNoticePub.onNext(notice("""{"title":"Hi","message":"Choose","ok_txt":"Yes","cancel_txt":"No"}"""))
        waitUntil("notice with cancel") { latestDialog()?.message() == "Choose" }
        val choose = latestDialog() as AlertDialog
        assertEquals("No", choose.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        // Waits out the same one-second window again before clicking.
        Thread.sleep(1100)
        choose.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // After OK and an idle looper, no newer dialog has appeared and this one is closed.
        assertTrue("OK closes the notice for good", latestDialog() === choose && !choose.isShowing)
    }

    @Test
    fun aPollingFailureShowsTheErrorDialog() {
        server.loginAs("plain@example.com")
        // Stopping the server before start makes the first poll fail, which should raise the
        // activity's own error dialog.
        server.stop()
        start()
        // the activity's own dialogs use Theme.App.AlertDialog; other screens' errors don't
        waitUntil("error dialog") {
            ShadowDialog.getShownDialogs().any {
                (it.context as? android.view.ContextThemeWrapper)?.themeResId == R.style.Theme_App_AlertDialog &&
                    it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == "Error"
            }
        }
    }

    @Test
    fun deepLinksTokenCheckSettingsAndNotificationsCleared() {
        server.loginAs("plain@example.com")
        val notifications = GOLApplication.sharedInstance!!.getSystemService(NotificationManager::class.java)
        // Posted before start, so the test can see the activity clear it.
        notifications.notify(1, Notification())
        // The link's path is read while the activity starts, so deepLinkUri is already set before
        // any waiting.
        val controller = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.video-portal.example/v/1")))
        assertEquals("/v/1", SharedManager.deepLinkUri?.path)
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        // newIntent passes a second link to the running activity, and it replaces the stored one.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.video-portal.example/v/2")))
        assertEquals("/v/2", SharedManager.deepLinkUri?.path)
        // Each endpoint is requested exactly once, even though the activity received two intents.
        waitUntil("token checked and settings loaded") {
            server.requestCount("api/token/check") == 1 && server.requestCount("api/settings") == 1
        }
    }
}
