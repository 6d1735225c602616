/*
 * Runs the sign-in screen, where email and password, Google and Facebook logins all end in
 * handleLoginResultResponse. That method either stores the returned JWT in Hawk and loads the user
 * profile through the view model, or shows a dialog that can open SignUpActivityV2 with the
 * provider token or an id and secret. onCreate has to run first: it creates the
 * CompositeDisposable, binds the LoginViewModel, gives it the activity, the Facebook callback
 * manager and the Google client, and subscribes to its click, loading and email validation
 * streams. Subscriptions go into disposables, which onDestroy disposes. onResume sends a page view
 * tagged with the language to both analytics trackers.
 */
package com.dorsario.signon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.dorsario.GOLApplication
import com.dorsario.app.R
import com.dorsario.cloud.ObjectApiResponse
import com.dorsario.cloud.ServiceGenerator
import com.dorsario.cloud.UserServiceRx
import com.dorsario.databinding.ActivityLoginV2Binding
import com.dorsario.extensions.hideLoading
import com.dorsario.extensions.normal
import com.dorsario.extensions.plusAssign
import com.dorsario.extensions.warning
import com.dorsario.extensions.showError
import com.dorsario.localization.core.LanguageSetting
import com.dorsario.localization.ui.LocalizationActivity
import com.dorsario.model.LoginResultV2
import com.dorsario.ui.ProgressHUD
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.hawk.Hawk

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

class LoginActivityV2 : LocalizationActivity() {
    /**
     * All three lateinit fields are set only in onCreate, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewDataBinding: ActivityLoginV2Binding
    lateinit var disposables: CompositeDisposable
    lateinit var viewModel: LoginViewModel

    /**
     * A failed response shows a non-cancelable dialog, and response.next picks its buttons. A
     * success stores the JWT and then either shows the server's message with its buttons or goes
     * straight to loading the profile.
     */
    fun handleLoginResultResponse(response: ObjectApiResponse<LoginResultV2>) {
        val data = response.data
        if (!response.isSuccess) {
            Log.e(LoginActivityV2::class.java.simpleName, "Login error: ${response.msg}")
            // Returning here skips the dialog, because a dialog on a finishing activity cannot be
            // shown.
            if (isFinishing) return
            val builder = AlertDialog.Builder(this)
                .setMessage(response.msg)
            // The safe call together with == true makes a null next count as false, so a null next
            // falls through to the generic id and secret branch.
            if (response.next?.endsWith("login/facebook") == true) {
                builder.setNegativeButton(R.string.cancel) { _, _ -> LoginManager.getInstance().logOut() }
                val currentAccessToken = AccessToken.getCurrentAccessToken()
                if (currentAccessToken != null) {
                    // The OK button is added only when a Facebook token exists at the time the
                    // dialog is built; without a token the dialog offers only cancel, which logs
                    // out of Facebook.
                    builder.setPositiveButton(R.string.common_ok) { _, _ ->
                        FirebaseAnalytics.getInstance(this).logEvent("register", null)
                        val intent = Intent(this@LoginActivityV2, SignUpActivityV2::class.java)
                        if (currentAccessToken != null) intent.putExtra("_fb_access_token", currentAccessToken)
                        startActivity(intent)
                        finish()
                    }
                }
            } else if (response.next?.endsWith("login/google") == true) {
                // Cancel signs out of the Google client, and OK is added only if the view model
                // holds a Google account.
                builder.setNegativeButton(R.string.cancel) { _, _ -> viewModel.googleSignInClient?.signOut() }
                if (viewModel.googleAccount != null) {
                    builder.setPositiveButton(R.string.common_ok) { _, _ ->
                        val account = viewModel.googleAccount
                        FirebaseAnalytics.getInstance(this).logEvent("register", null)
                        val intent = Intent(this@LoginActivityV2, SignUpActivityV2::class.java)
                        account?.idToken?.let { intent.putExtra("_google_id_token", it) }
                        startActivity(intent)
                        finish()
                    }
                }
            } else {
                builder.setPositiveButton(R.string.common_ok) { _, _ ->
                    data?.let { d ->
                        if (d.id.isNullOrEmpty() || d.secret.isNullOrEmpty()) return@setPositiveButton
                        val id = d.id
                        val sec = d.secret
                        FirebaseAnalytics.getInstance(this).logEvent("register", null)
                        val intent =
                            Intent(this@LoginActivityV2, SignUpActivityV2::class.java)
                        id?.let { intent.putExtra("_id", it) }
                        sec?.let { intent.putExtra("_secret", it) }
                        startActivity(intent)
                        finish()
                    }
                }
            }
            // Without cancel, back or an outside tap cannot close the dialog, so the user must
            // pick one of the buttons.
            builder.setCancelable(false)
            // Any exception from show is only logged, so the login attempt ends with no dialog.
            try {
                builder.show()
            } catch (e: Exception) {
                Log.e(LoginActivityV2::class.java.simpleName, "handleLoginResultResponse", e)
            }
            return
        }
        // A success with null data or an empty JWT is only logged, and the user sees nothing
        // further.
        if (data == null) {
            Log.e(LoginActivityV2::class.java.simpleName, "Null response data")
            return
        }
        val jwt = data.jwt
        if (jwt.isNullOrEmpty()) {
            Log.e(LoginActivityV2::class.java.simpleName, "Empty JWT")
            return
        }
        // The JWT is saved before any dialog appears, so it stays stored even when the user picks
        // the plain OK that only finishes the activity.
        Hawk.put("JWT", jwt)
        if (!data.msg.isNullOrEmpty()) {
            if (isFinishing) return
            val builder = AlertDialog.Builder(this)
                .setMessage(data.msg)
                .setPositiveButton(R.string.common_ok) { _, _ -> finish() }
            if (data.btns != null) {
                if (data.btns?.ok != null) {
                    builder.setPositiveButton(data.btns?.ok?.label) { _, _ ->
                        Hawk.put("LOGIN_NEXT", data.btns?.ok)
                        disposables += viewModel.loadUserProfileAndFinish()
                    }
                }
                if (data.btns?.cancel != null) {
                    builder.setNegativeButton(data.btns?.cancel?.label) { _, _ ->
                        Hawk.put("LOGIN_NEXT", data.btns?.cancel)
                        disposables += viewModel.loadUserProfileAndFinish()
                    }
                }
            } else {
                builder.setPositiveButton(R.string.common_ok) { _, _ -> finish() }
            }

            builder.setCancelable(false)
            try {
                builder.show()
            } catch (e: Exception) {
                Log.e(LoginActivityV2::class.java.simpleName, "handleLoginResponse", e)
            }
        } else {
            // With no message, the profile load starts at once.
            disposables += viewModel.loadUserProfileAndFinish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A canceled result returns before either branch below, so neither the Google task nor the
        // Facebook callback manager sees it.
        if (resultCode == Activity.RESULT_CANCELED) return

        // Google sign-in request
        if (requestCode == 2093) {
            // getResult throws ApiException when sign-in failed, and the catch below reports its
            // message. A null account is ignored without a message.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                if (account != null) {
                    if (account.idToken.isNullOrEmpty()) {
                        showError("Google Sign In", "Null or empty idToken")
                    } else {
                        // The ID token exists only because onCreate requested it with
                        // requestIdToken.
                        disposables +=
                            viewModel.loginGoogle(account)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    { response -> handleLoginResultResponse(response) },
                                    { e ->
                                        Log.e(LoginActivityV2::class.java.simpleName, "login google error", e)
                                        FirebaseCrashlytics.getInstance().recordException(e)
                                        showError(null, e.message)
                                    })
                    }
                }
            } catch (e: ApiException) {
                Log.w(LoginActivityV2::class.java.simpleName, "signInResult:failed code=" + e.statusCode)
                showError("Google Sign In", e.message)
            }
        } else {
            // Any other request code is handed to the Facebook callback manager, which calls the
            // FacebookCallback registered by the Facebook button's click.
            try {
                viewModel.callbackManager.onActivityResult(requestCode, resultCode, data)
            } catch (e: Exception) {
                showError("Facebook", e.message.toString())
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposables = CompositeDisposable()
        viewDataBinding = ActivityLoginV2Binding.inflate(LayoutInflater.from(this))

        // The view model is set on the binding before setContentView so that data-bound click
        // handlers already have it when the layout is shown.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        viewDataBinding.viewModel = viewModel
        setContentView(viewDataBinding.root)

        setSupportActionBar(viewDataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_back)

        viewModel.activity = this
        // The callback manager has to exist before any Facebook tap, because that tap registers
        // its callback on it and onActivityResult forwards results to it.
        viewModel.callbackManager = CallbackManager.Factory.create()

        val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.GOOGLE_OAUTH_CLIENT_ID))
            .build()
        viewModel.googleSignInClient = GoogleSignIn.getClient(this, gso)

        // The progress HUD follows the view model's loading stream: true shows it and false hides
        // it.
        disposables += viewModel.loading
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loading ->
                if (loading) ProgressHUD.show(this) else hideLoading()
            })

        // A failed check or request is shown here and ends only that attempt, so the next tap
        // runs the login again.
        val loginError: (Throwable) -> Unit = { e ->
            Log.e(LoginActivityV2::class.java.simpleName, "login email error", e)
            FirebaseCrashlytics.getInstance().recordException(e)
            showError(null, e.message)
        }
        // throttleFirst lets through the first tap and drops the others for one second. For
        // example, taps at 0 s, 0.4 s and 1.2 s start two attempts. The observeOn before flatMap
        // makes the EditText reads run on the main thread.
        disposables += viewModel.loginClicks
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                val email = viewDataBinding.loginEmail.text.toString().trim()
                // The password is trimmed like the email, so spaces at either end are never sent.
                val password = viewDataBinding.loginPassword.text.toString().trim()

                // The checks run in order, empty fields first and then the email format, and only
                // valid input reaches the server. The doOnSubscribe and doOnTerminate pair turns
                // loading on for the request and off after success or error. Analytics are logged
                // only when a response arrives.
                val flowable: Flowable<ObjectApiResponse<LoginResultV2>> =
                    if (email.isEmpty() || password.isEmpty()) Flowable.error(Exception("Empty email or password"))
                    else if (!viewModel.validateEmail(email)) Flowable.error(Exception("Invalid email"))
                    else ServiceGenerator.createService(UserServiceRx::class.java)
                        .login(email, password)
                        .doOnSubscribe { viewModel.loading.onNext(true) }
                        .doOnTerminate { viewModel.loading.onNext(false) }
                        .doOnNext { viewModel.loginAnalyticsEmail(email) }
                flowable.observeOn(AndroidSchedulers.mainThread())
                    .doOnError(loginError)
                    .onErrorResumeWith(Flowable.empty())
                    .toObservable()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> handleLoginResultResponse(response) },
                loginError)

        // The forgot password dialog is filled with the current login email, and the user can edit
        // it before confirming.
        disposables += viewModel.forgotPasswordClicks
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val email = viewDataBinding.loginEmail.text.toString().trim()
                val view = LayoutInflater.from(this).inflate(R.layout.dialog_view_forgot_password, null, false)
                val emailEdit: EditText = view.findViewById(R.id.forgot_password_email_edit)
                emailEdit.setText(email)
                emailEdit.setHint(R.string.signup_email)
                AlertDialog.Builder(this)
                    .setView(view)
                    .setPositiveButton(R.string.confirm) { _, _ ->
                        val emailText = emailEdit.text.toString()
                        // The text is not trimmed here, so spaces alone still send a request,
                        // while an empty field closes the dialog without a request.
                        if (!TextUtils.isEmpty(emailText)) {
                            disposables +=
                                ServiceGenerator.createService(UserServiceRx::class.java)
                                    .forgotPassword(emailText)
                                    .doOnSubscribe { viewModel.loading.onNext(true) }
                                    .doOnTerminate { viewModel.loading.onNext(false) }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ response ->
                                        AlertDialog.Builder(this)
                                            .setMessage(response.msg)
                                            .setPositiveButton(R.string.common_ok, null)
                                            .show()
                                    }, { error ->
                                        FirebaseCrashlytics.getInstance().recordException(error)
                                        showError(null, error.message)
                                    })
                        }
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            })

        viewDataBinding.loginGoogle.setOnClickListener {
            // Request code 2093 must match the check in onActivityResult, or the Google result
            // would go to the Facebook callback manager.
            viewModel.googleSignInClient?.let { startActivityForResult(it.signInIntent, 2093) }
        }

        viewDataBinding.loginFacebook.setOnClickListener {
            // Each tap builds a new Flowable, registers a callback on the shared callback manager
            // and then starts the Facebook login. Success emits the result once and completes.
            // Cancel completes with no item, so no server call is made. A Facebook error reaches
            // the error handler below.
            disposables += Flowable.create<LoginResult>({ emitter ->
                LoginManager
                    .getInstance()
                    .registerCallback(viewModel.callbackManager, object : FacebookCallback<LoginResult> {
                        override fun onSuccess(result: LoginResult) {
                            emitter.onNext(result)
                            emitter.onComplete()
                        }

                        override fun onCancel() {
                            emitter.onComplete()
                        }

                        override fun onError(error: FacebookException) {
                            emitter.onError(error)
                        }
                    })
                LoginManager
                    .getInstance()
                    .logInWithReadPermissions(this, arrayListOf("public_profile", "email", "user_friends"))
            }, BackpressureStrategy.LATEST)
                .flatMap { fbLoginResult ->
                    ServiceGenerator.createService(UserServiceRx::class.java)
                        .loginFacebook(
                            userId = fbLoginResult.accessToken.userId,
                            token = fbLoginResult.accessToken.token
                        )
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe { viewModel.loading.onNext(true) }
                        .doOnTerminate { viewModel.loading.onNext(false) }
                        .doOnNext { viewModel.loginAnalyticsFacebook() }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleLoginResultResponse(response) },
                    { e ->
                        FirebaseCrashlytics.getInstance().recordException(e)
                        showError("LoginFacebook", e.message)
                    })
        }

        viewDataBinding.loginEmail.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // The Boolean this returns is discarded here; the field's look comes from the
                // emailValidationResult subscription below.
                viewModel.validateEmail(viewDataBinding.loginEmail.text.toString().trim())
            }
        }

        // true restores the normal field style and hides the hint; false applies the warning style
        // and shows the invalid email hint.
        disposables += viewModel.emailValidationResult
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result) {
                    viewDataBinding.loginEmail.normal()
                    viewDataBinding.loginEmailInvalidHint.visibility = View.GONE
                } else {
                    viewDataBinding.loginEmail.warning()
                    viewDataBinding.loginEmailInvalidHint.visibility = View.VISIBLE
                }
            })
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Disposing stops every subscription and cancels requests still running, so their handlers
        // never run against a destroyed activity.
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow enabled in onCreate acts like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // SendPageView
        val app = application as GOLApplication
        // Locales are compared with equals. Traditional Chinese gives "tc" and the screen name
        // "tc/login", while a locale with a different country, such as Thai with a country code,
        // falls back to "en". The !! throws if sharedInstance is null.
        val lang = LanguageSetting.getLanguage(GOLApplication.sharedInstance!!).let {
           if (it == Locale.TRADITIONAL_CHINESE) "tc" else if (it == Locale.SIMPLIFIED_CHINESE) "sc" else if (it ==  Locale("th")) "th" else "en"
        }
        val screenName = "$lang/login"
        // The same screen name goes to the app's default tracker and to Firebase, whose pageview
        // event sets screen, item_name and item_id to that name.
        app.defaultTracker.setScreenName(screenName)
        app.defaultTracker.send(HitBuilders.ScreenViewBuilder().build())

        val firebaseAnalytics = FirebaseAnalytics.getInstance(app)
        firebaseAnalytics.setCurrentScreen(this, screenName, null)
        val pageview = Bundle()
        pageview.putString("screen", screenName)
        pageview.putString("item_category", "screen")
        pageview.putString("item_name", screenName)
        pageview.putString("item_id", screenName)
        firebaseAnalytics.logEvent("pageview", pageview)
    }
}
