/*
 * Tests parts of the network layer against a portal server that is created for each test instance
 * and stopped after each test. One test feeds real add and delete bookmark answers to
 * BookmarkResultConsumer and checks the video's flag. The other checks the login prompt and the
 * VIP check against what Hawk stores. HostActivity sets the app theme before super.onCreate, so
 * its views and dialogs use that theme.
 */
package com.dorsario.cloud

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dorsario.AppTestRunner
import com.dorsario.app.R
import com.dorsario.extensions.alertLoginIfRequired
import com.dorsario.fragment.home.BookmarkResultConsumer
import com.dorsario.latestDialog
import com.dorsario.loginAs
import com.dorsario.message
import com.dorsario.model.UserProfile
import com.dorsario.model.VideoV2
import com.dorsario.signon.LoginActivityV2
import com.dorsario.startPortal
import com.dorsario.util.SharedManager
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class ApiLayerTest {
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) { setTheme(R.style.Theme_App); super.onCreate(savedInstanceState) }
    }

    /**
     * JUnit makes a new instance for each test method, so this initializer gives every test a
     * fresh server and cleared state.
     */
    private val server = startPortal()
    @After fun tearDown() = server.stop()

    @Test
    fun bookmarkAnswersSetTheFlagAndFailuresRaiseTheServersMsg() {
        server.loginAs("plain@example.com")
        val rx = ServiceGenerator.createService(UserServiceRx::class.java)
        val video = Gson().fromJson("""{"id":1}""", VideoV2::class.java)
        // blockingFirst waits on the calling thread for the server's first answer.
        BookmarkResultConsumer(video).accept(rx.addBookmark(1).blockingFirst())
        assertTrue(video.isBookmarked)
        BookmarkResultConsumer(video).accept(rx.deleteBookmark(1).blockingFirst())
        assertFalse(video.isBookmarked)

        video.isBookmarked = true
        // Id 999 gets an error answer, and the consumer throws ApiError carrying the server's
        // message. The flag set just before stays true, so a failure leaves the video unchanged.
        val error = assertThrows(ApiError::class.java) { BookmarkResultConsumer(video).accept(rx.addBookmark(999).blockingFirst()) }
        assertEquals("Video not found", error.message)
        assertTrue(video.isBookmarked)
    }

    @Test
    fun loginPromptOnlyWhenLoggedOutAndVipFollowsTheStoredProfile() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()

        // Logged out, the call returns true and shows the login-required dialog. The dialog's
        // positive button starts LoginActivityV2.
        assertTrue(alertLoginIfRequired(fragment))
        val dialog = latestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(activity.getString(R.string.login_required), dialog.message())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivityV2::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // Reset so that the null check below shows no new dialog was opened.
        ShadowDialog.reset()
        server.loginAs("plain@example.com")
        assertFalse(alertLoginIfRequired(fragment))
        assertNull(latestDialog())

        assertFalse(SharedManager.isVip())
        // With no stored profile isVip is false. Status 5 counts as VIP and 1 does not, because
        // isVip compares against STATUS_SUBSCRIPTION_ACTIVE.
        for ((status, vip) in listOf(5 to true, 1 to false)) {
            Hawk.put("USER_PROFILE", Gson().fromJson("""{"account_status":$status}""", UserProfile::class.java))
            assertEquals(vip, SharedManager.isVip())
        }
    }
}
