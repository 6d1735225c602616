/*
 * Exercises the login screen against the stub portal. It covers email login and its error dialogs,
 * the server's two-button message, the forgot-password dialog, and Google, Facebook and
 * unverified-account failures that offer sign-up along with the credentials needed to carry on.
 * Each case opens a fresh activity, fills the fields, waits until the view model's login click
 * stream has an observer, clicks, and then waits for the newest alert to show the expected
 * message. Outcomes are read from the intents started, from Hawk storage and from the portal's
 * request counts.
 */
package com.dorsario.signon

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.dorsario.AppTestRunner
import com.dorsario.app.R
import com.dorsario.cloud.ServiceGenerator
import com.dorsario.cloud.UserServiceRx
import com.dorsario.message
import com.dorsario.model.CallToAction
import com.dorsario.model.UserProfile
import com.dorsario.startPortal
import com.dorsario.waitUntil
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.orhanobut.hawk.Hawk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import portalstub.PortalServer

@RunWith(AppTestRunner::class)
class LoginActivityV2Test {
    private lateinit var server: PortalServer

    /**
     * The Facebook access token is cleared so each case starts without one left by an earlier
     * case.
     */
    @Before fun setUp() { server = startPortal(); AccessToken.setCurrentAccessToken(null) }
    @After fun tearDown() = server.stop()

    /** A fresh screen per case: the login and forgot-password clicks are throttled to one a second. */
    private fun open(email: String = "", password: String = "") =
        Robolectric.buildActivity(LoginActivityV2::class.java).setup().get().apply {
            viewDataBinding.loginEmail.setText(email)
            viewDataBinding.loginPassword.setText(password)
            // the click stream is subscribed on an io thread
            waitUntil("login clicks subscribed") { viewModel.loginClicks.hasObservers() }
        }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /** The newest alert on screen (the loading HUD may come and go around it). */
    private fun alert() = ShadowDialog.getShownDialogs().lastOrNull { it is AlertDialog && it.isShowing } as AlertDialog?
    private fun dialogSaying(text: String) = waitUntil("dialog '$text'") { alert()?.message() == text }
    /**
     * Throws if no alert is showing, so call it only after dialogSaying or an idle has put one on
     * screen.
     */
    private fun button(which: Int) = alert()!!.getButton(which)

    /** OK of the sign-up offer: the intent it starts. */
    private fun signUp(screen: Activity): Intent {
        // Clearing first makes nextStartedActivity return the intent started by this click, not
        // one the screen started earlier.
        shadowOf(screen).clearNextStartedActivities()
        button(BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The test fails unless the started intent targets SignUpActivityV2.
        return shadowOf(screen).nextStartedActivity.also { assertEquals(SignUpActivityV2::class.java.name, it.component?.className) }
    }

    /**
     * Opens a fresh screen with the given fields, clicks login, and returns the screen once the
     * expected message shows.
     */
    private fun login(email: String, password: String, message: String) =
        open(email, password).apply { click(R.id.loginButton); dialogSaying(message) }

    @Test
    fun emailLoginGoesOnAfterEachErrorOnOneScreen() {
        // Every attempt here uses one screen, which checks that an error dialog does not block
        // later logins.
        val screen = open()
        fun tap(email: String, password: String) {
            Thread.sleep(1100) // login clicks are throttled to one a second
            screen.viewDataBinding.loginEmail.setText(email)
            screen.viewDataBinding.loginPassword.setText(password)
            screen.click(R.id.loginButton)
        }
        // The email is empty here and the password is a single space.
        tap("", " "); dialogSaying("Empty email or password")
        tap("not-an-email", "secret2"); dialogSaying("Invalid email")
        // With the portal stopped, the next attempt fails at connection level, and its dialog text
        // begins with "Failed to connect".
        server.stop()
        tap("plain@example.com", "secret2")
        waitUntil("connection error") { alert()?.message()?.startsWith("Failed to connect") == true }
        // A new PortalServer, so the request count checked below covers only the attempts that
        // follow.
        server = startPortal()
        tap("plain@example.com", "wrong"); dialogSaying("Wrong email or password")
        // Only the wrong-password attempt has reached the new portal at this point.
        assertEquals(1, server.requestCount("api/login"))
        // A refused login leaves no JWT in Hawk.
        assertFalse(Hawk.contains("JWT"))
        tap("plain@example.com", "secret2")
        waitUntil("finish") { screen.isFinishing }
        // The profile request made through a fresh ServiceGenerator service answers for the
        // logged-in user, so the login's credentials carry over to later calls.
        assertEquals("plain@example.com", ServiceGenerator.createService(UserServiceRx::class.java).getProfile().blockingFirst().data?.email)
        // The profile is also stored in Hawk under USER_PROFILE.
        assertEquals("plain@example.com", Hawk.get<UserProfile>("USER_PROFILE").email)
    }

    @Test
    fun serverMessageButtonStoresTheChosenOneThenLoadsProfile() {
        // Each pass clears Hawk and logs in afresh. The positive button must store the "Watch now"
        // action under LOGIN_NEXT and the negative button "Later".
        for ((which, label) in listOf(BUTTON_POSITIVE to "Watch now", BUTTON_NEGATIVE to "Later")) {
            Hawk.deleteAll()
            val screen = login("member@example.com", "secret1", "Welcome back! A new season of Night Harbor is out.")
            // The screen waits for the user's choice before finishing.
            assertFalse(screen.isFinishing)
            button(which).performClick()
            waitUntil("finish") { screen.isFinishing }
            assertEquals(label, Hawk.get<CallToAction>("LOGIN_NEXT").label)
            assertEquals("member@example.com", Hawk.get<UserProfile>("USER_PROFILE").email)
        }
    }

    @Test
    fun forgotPasswordDialogIsPrefilledAndSendsOnlyAnEmail() {
        for (email in listOf("", "plain@example.com")) {
            open(email).click(R.id.forgotPassword)
            shadowOf(Looper.getMainLooper()).idle()
            // The dialog's field is prefilled with whatever the screen's email field held.
            assertEquals(email, alert()!!.findViewById<EditText>(R.id.forgot_password_email_edit)!!.text.toString())
            button(BUTTON_POSITIVE).performClick()
        }
        dialogSaying("A password reset link has been sent to plain@example.com")
        assertEquals(1, server.requestCount("api/password/forgot"))
    }

    @Test
    fun googleFailureOffersSignUpWithTheIdToken() {
        val screen = open().apply { click(R.id.loginGoogle) }
        // The Google button starts the sign-in activity for a result; that request is answered
        // below as a success.
        val signIn = shadowOf(screen).nextStartedActivityForResult.intent
        // The account carries the id token "google-id-token". The portal does not know this
        // account, so the screen offers sign-up and must forward that token.
        val account = GoogleSignInAccount.zaa("g1", "google-id-token", "g@example.com", null, null, null, null, 0L, "g1", emptySet())
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        dialogSaying("This Google account is not registered")
        assertEquals("google-id-token", signUp(screen).getStringExtra("_google_id_token"))
        // The screen finishes once sign-up is started.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun facebookFailureOffersSignUpWithTheAccessToken() {
        // FacebookActivity is declared in the SDK's own manifest, which the aapt build does not merge
        shadowOf(FacebookSdk.getApplicationContext().packageManager)
            .addActivityIfNotPresent(ComponentName(FacebookSdk.getApplicationContext(), FacebookActivity::class.java))
        val screen = open().apply { click(R.id.loginFacebook) }
        val started = shadowOf(screen).nextStartedActivityForResult.intent
        // The login request the Facebook SDK placed in the started intent; the result below is
        // built for this same request.
        val request = started.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        val token = AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-user", listOf("public_profile", "email"), null, null, null, null, null, null)
        // Builds a successful LoginClient.Result for that request and token by reflection, since
        // its factory is not accessible, and returns it as the activity result.
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
            .apply { isAccessible = true }.invoke(null, request, token) as Parcelable
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
        dialogSaying("This Facebook account is not registered")
        // The whole AccessToken, not only its string, is handed to sign-up.
        assertEquals(token, signUp(screen).getParcelableExtra<AccessToken>("_fb_access_token"))
    }

    @Test
    fun unverifiedLoginOffersSignUpWithIdAndSecret() {
        val intent = signUp(login("pending@example.com", "secret3", "Please verify your email first"))
        // The pending account's id and secret from the portal reach sign-up as string extras.
        assertEquals("103" to "s-pending-7f3a", intent.getStringExtra("_id") to intent.getStringExtra("_secret"))
    }

    @Test
    fun signUpIsOfferedOnlyWithAnAccount() {
        // The Google and Facebook login answers for these unknown tokens are fetched synchronously
        // and handed straight to the screen. With no account to pass on, the dialog's positive
        // (sign-up) button must be GONE.
        val users = ServiceGenerator.createService(UserServiceRx::class.java)
        for (answer in listOf(users.loginGoogle("t"), users.loginFacebook("u", "t"))) {
            open().handleLoginResultResponse(answer.blockingFirst())
            assertEquals(View.GONE, button(BUTTON_POSITIVE).visibility)
        }
    }

    @Test
    fun leavingEmailFieldChecksTheAddress() {
        val screen = open("plain@example")
        val email = screen.viewDataBinding.loginEmail
        val hint = screen.viewDataBinding.loginEmailInvalidHint
        // Moving focus from the email field to the password field triggers the check; the looper
        // is idled before the result is read.
        email.requestFocus(); screen.viewDataBinding.loginPassword.requestFocus()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, hint.visibility)
        // An invalid address swaps the background to edit_text_bg_e, and a valid one restores
        // edit_text_bg.
        assertEquals(R.drawable.edit_text_bg_e, shadowOf(email.background).createdFromResId)
        email.setText("plain@example.com")
        email.requestFocus(); screen.viewDataBinding.loginPassword.requestFocus()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, hint.visibility)
        assertEquals(R.drawable.edit_text_bg, shadowOf(email.background).createdFromResId)
    }
}
