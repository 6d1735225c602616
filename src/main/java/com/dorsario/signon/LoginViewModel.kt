/*
 * Holds the login screen's state and its server calls. The Activity, callback manager and Google
 * sign-in client are assigned from outside, and PublishSubjects carry loading, click and
 * email-validation events to whoever subscribes. loginGoogle returns its Flowable unsubscribed, so
 * the caller picks the threads. loadUserProfileAndFinish subscribes itself: it fetches on the io
 * scheduler and handles the result on the main thread. Both calls send loading true on subscribe
 * and false on terminate. activity is lateinit, so it must be assigned before any analytics call
 * or profile load.
 */
package com.dorsario.signon

import android.app.Activity
import android.util.Patterns
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import com.dorsario.UserProfileConsumer
import com.dorsario.cloud.ObjectApiResponse
import com.dorsario.cloud.ServiceGenerator
import com.dorsario.cloud.UserServiceRx
import com.dorsario.extensions.showError
import com.dorsario.model.LoginResultV2
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class LoginViewModel : ViewModel() {
    lateinit var activity: Activity
    lateinit var callbackManager: CallbackManager
    var googleSignInClient: GoogleSignInClient? = null
    var googleAccount: GoogleSignInAccount? = null

    /**
     * These are PublishSubjects, which replay nothing, so a subscriber added after an event never
     * sees that event.
     */
    val loading: PublishSubject<Boolean> = PublishSubject.create()
    val loginClicks: PublishSubject<Unit> = PublishSubject.create()
    val forgotPasswordClicks: PublishSubject<Unit> = PublishSubject.create()
    val emailValidationResult: PublishSubject<Boolean> = PublishSubject.create()

    /** The outcome is returned and also sent on emailValidationResult. */
    fun validateEmail(email: String): Boolean {
        // matches() needs the whole string to fit the pattern, so an address with surrounding
        // spaces counts as invalid.
        val valid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        emailValidationResult.onNext(valid)
        return valid
    }

    fun loginAnalyticsEmail(email: String) {
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.LOGIN, bundleOf(FirebaseAnalytics.Param.METHOD to "email"))
    }

    fun loginAnalyticsFacebook() {
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.LOGIN, bundleOf(FirebaseAnalytics.Param.METHOD to "facebook"))
    }

    /** Keeps the account for the sign-up handoff and logs in on the server with its id token. */
    fun loginGoogle(account: GoogleSignInAccount): Flowable<ObjectApiResponse<LoginResultV2>> {
        // Stored before the request is made, so the account is kept even when the server login
        // fails. A null id token is sent as an empty string.
        googleAccount = account
        return ServiceGenerator.createService(UserServiceRx::class.java)
            .loginGoogle(account.idToken ?: "")
            .doOnSubscribe { loading.onNext(true) }
            .doOnTerminate { loading.onNext(false) }
    }

    /** Stores the profile through UserProfileConsumer, then closes the login screen. */
    fun loadUserProfileAndFinish(): Disposable =
        ServiceGenerator.createService(UserServiceRx::class.java).getProfile()
            .doOnSubscribe { loading.onNext(true) }
            .doOnTerminate { loading.onNext(false) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs on the main thread because of the observeOn above, so finish() is called
                // from the UI thread.
                UserProfileConsumer.accept(it)
                activity.finish()
            }, { activity.showError(null, it.message) })
}
