/*
 * Hosts the app's navigation graph in one screen, with a toolbar whose logo, title and back button
 * are switched by fragments and by navigation changes. onCreate sets up the view binding,
 * NavController and MainActivityViewModel, passes inbound intent links to the view model and, on
 * Android 13 and later, asks for notification permission when it is not yet granted. Each onResume
 * creates a new CompositeDisposable, shows dialogs for three notice and error streams, checks the
 * stored JWT, attaches the destination listener and starts a timer that polls alert notices.
 * onPause stops the timer, disposes the subscriptions and removes the listener, so the two calls
 * must stay paired. onStart clears the app's posted notifications and requests app settings.
 */
package com.dorsario

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bitmovin.player.casting.BitmovinCastManager
import com.dorsario.app.R
import com.dorsario.cloud.ServiceGenerator
import com.dorsario.cloud.SettingServiceRx
import com.dorsario.cloud.UserServiceRx
import com.dorsario.databinding.ActivityMainV2Binding
import com.dorsario.fragment.home.HomeFragmentV2
import com.dorsario.fragment.main.MainFragment
import com.dorsario.localization.ui.LocalizationActivity
import com.dorsario.model.UserProfile
import com.dorsario.util.SharedManager
import com.dorsario.util.Utils
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.orhanobut.hawk.Hawk
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Timer
import java.util.concurrent.TimeUnit

class MainActivityV2: LocalizationActivity() {
    private lateinit var navController: NavController
    private lateinit var viewDataBinding: ActivityMainV2Binding
    private lateinit var viewModel: MainActivityViewModel
    private var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Hides the back button only on the mainFagment destination and shows it everywhere else; it
     * is attached in onResume and removed in onPause, so it only reacts while the activity is
     * resumed.
     */
    private val destChangeListener = NavController.OnDestinationChangedListener { controller, destination, arguments -> run {
        if (destination.id == R.id.mainFagment)
            viewDataBinding.navBackButton.visibility = View.INVISIBLE
        else
            viewDataBinding.navBackButton.visibility = View.VISIBLE
    }}

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started; the callback ignores whether the permission was granted.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { _ ->
        }

    override fun recreate() {
        super.recreate()
    }

    /**
     * The nav host at fragmentContainer holds the current destination as its first child; if that
     * is a MainFragment with entries on its own child back stack, one entry is popped and the
     * default back handling is skipped, otherwise the normal back behavior runs.
     */
    override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        Log.d(TAG, "$fragment")
        val topFragment: Fragment? = fragment?.childFragmentManager?.fragments?.firstOrNull()
        Log.d(TAG, "topFragment=$topFragment")
        if (topFragment is MainFragment && topFragment.childFragmentManager.backStackEntryCount > 0 ) {
            topFragment.childFragmentManager.popBackStackImmediate()
            // Checked after the pop; when HomeFragmentV2 is on top, the toolbar logo comes back,
            // the shared category selection is cleared and the category adapter redraws.
            if (topFragment.topFragment is HomeFragmentV2) {
                (topFragment.requireActivity() as? MainActivityV2)?.showLogo()
                SharedManager.selectCategory = null
                topFragment.viewModel.categoryAdapter.notifyDataSetChanged()
            }
            return
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration.locales exists only from API 24, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d(TAG, "locale=${newConfig.locales}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar methods at the end all read viewDataBinding, so they can only be called once
        // onCreate has run this line.
        viewDataBinding = ActivityMainV2Binding.inflate(LayoutInflater.from(this))
        setContentView(viewDataBinding.root)
        setSupportActionBar(viewDataBinding.toolbar)
        // The cast throws if fragmentContainer does not hold a NavHostFragment.
        val fragment = supportFragmentManager
                .findFragmentById(R.id.fragmentContainer) as NavHostFragment
        navController = fragment.navController
        // The view model is scoped to the activity and survives configuration changes, so onResume
        // overwrites the disposable and timer it stores.
        viewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java)
        Utils.bundle2string(intent.extras)
        Log.d(TAG, "onCreate intent data = ${intent.data}")
        GOLApplication.sharedInstance?.defaultTracker?.apply {
            this.setScreenName("MainActivityV2")
            this.send(HitBuilders.ScreenViewBuilder().build())
        }
        // A cast setup failure is logged and reported to Crashlytics instead of stopping the
        // activity from starting.
        try {
            val castManager = BitmovinCastManager.getInstance()
            castManager?.updateContext(this)
        } catch (error: Exception) {
            error.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(error);
        }
        viewDataBinding.navBackButton.setOnClickListener{onBackPressed()}
        // onNewIntent calls the same parser, so links that arrive while the activity already
        // exists are handled the same way.
        viewModel.parseTargetUrlFromInboundIntent(intent)

        // POST_NOTIFICATIONS is a runtime permission only from Android 13. If it is already
        // granted nothing happens. Both the rationale case and a first request launch the system
        // prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                }
                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
                else -> {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A new composite is needed because onPause disposed the previous one, and RxJava disposes
        // anything added to a disposed composite at once. Handing it to the view model ties its
        // subscriptions to the same resume cycle.
        disposables = CompositeDisposable()
        viewModel.disposable = disposables
        // throttleFirst keeps the first notice and drops any others within the next second, so a
        // burst opens one dialog. The negative button appears only when cancel_txt is non-empty.
        disposables += SharedManager.openNoticePub
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { notice->
                    val builder = AlertDialog.Builder(this, R.style.Theme_App_AlertDialog)
                            .setCancelable(true)
                            .setTitle(notice.title)
                            .setMessage(notice.message)
                    if (!notice.cancel_txt.isNullOrEmpty()) {
                        builder.setNegativeButton(notice.cancel_txt, null)
                    }
                    builder.setPositiveButton(notice.ok_txt, null)
                            .show()
                }
        // Errors from the view model use a fixed error title and OK button with the error's
        // message, throttled the same way.
        disposables += viewModel.errorPub
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    AlertDialog.Builder(this, R.style.Theme_App_AlertDialog)
                            .setCancelable(true)
                            .setTitle(R.string.error)
                            .setMessage(it.message)
                            .setPositiveButton(R.string.common_ok, null)
                            .show()
                }

        // Same dialog shape as the open-notice one, except the positive button is set before the
        // optional negative one.
        disposables += viewModel.alertNoticePub
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {notice->
                    AlertDialog.Builder(this, R.style.Theme_App_AlertDialog)
                            .setCancelable(true)
                            .setTitle(notice.title)
                            .setMessage(notice.message)
                            .setPositiveButton(notice.ok_txt, null)
                            .let { alertDialog->
                                if (!notice.cancel_txt.isNullOrEmpty()) {
                                    alertDialog.setNegativeButton(notice.cancel_txt, null)
                                }
                                alertDialog.show()
                            }
                }
        // The token result is only used to log a failed fetch.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(TAG, "fetch messaging token", task.exception)
            }
        }

        // Validate the stored login token with the server
        val jwt: String? = Hawk.get("JWT", "")
        // Hawk returns an empty string when no JWT is stored, which skips the check; a successful
        // response is ignored and failures are only logged.
        if (!jwt.isNullOrEmpty()) {
            ServiceGenerator.createService(UserServiceRx::class.java).checkToken(jwt)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ _ ->
                    }, { error ->
                        Log.e(TAG, "check token", error)
                    })
        }
        navController.addOnDestinationChangedListener(destChangeListener);
        // The first check runs immediately, then one runs every minute on the Timer's own
        // background thread. The timer is kept on the view model so onPause can cancel it.
        viewModel.alertNoticeTimer = Timer().apply {
            schedule(AlertNoticeCheckTask(viewModel), 0, ALERT_NOTICE_PERIOD_MS)
        }

        // Login and VIP user properties are refreshed on every resume; the user id is set only
        // when a profile is stored.
        FirebaseAnalytics.getInstance(this).setUserProperty("Log in", if (SharedManager.isLogin()) "yes" else "no")
        FirebaseAnalytics.getInstance(this).setUserProperty("VIP member", if (SharedManager.isVip()) "yes" else "no")
        Hawk.get<UserProfile>("USER_PROFILE", null)?.let { profile ->
            FirebaseAnalytics.getInstance(this).setUserId(profile.id.toString())
        }
    }

    /**
     * Undoes onResume's setup before super.onPause, so no dialog, listener or poll outlives the
     * resumed state.
     */
    override fun onPause() {
        viewModel.alertNoticeTimer?.cancel()
        viewModel.alertNoticeTimer = null
        disposables.dispose()
        navController.removeOnDestinationChangedListener(destChangeListener);
        super.onPause()
    }

    /**
     * Extras and data are only logged; the parser is called even when the intent is null.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                Utils.bundle2string(bundle)
            }
            intent.data?.let {
                Log.d(TAG, "onNewIntent intent data = ${it}")
            }
        }
        viewModel.parseTargetUrlFromInboundIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Removes all notifications this app has posted whenever the activity starts; a failure is
        // only logged.
        try {
            val notificationManager =
                    applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        } catch (error: Exception) {
            Log.e(TAG, "clear notifications", error)
        }
        // The settings response is only logged.
        ServiceGenerator.createService(SettingServiceRx::class.java).getSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    Log.d(TAG, "app settings loaded")
                }, { error ->
                    Log.e(TAG, "load app settings", error)
                })
    }

    /**
     * INVISIBLE rather than GONE keeps the toolbar layout stable when switching between logo and
     * title.
     */
    fun showTitle(title: String?) {
        viewDataBinding.navLogo.visibility = View.INVISIBLE
        viewDataBinding.navTitle.visibility = View.VISIBLE
        viewDataBinding.navTitle.text = title
    }

    fun showLogo() {
        viewDataBinding.navLogo.visibility = View.VISIBLE
        viewDataBinding.navTitle.visibility = View.INVISIBLE
    }

    /**
     * The destination listener sets visibility again on the next navigation, replacing what is set
     * here.
     */
    fun setBackButtonVisible(visible: Boolean) {
        viewDataBinding.navBackButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }


    companion object {
        private const val TAG = "MainActivityV2"
        /**
         * 60,000 ms is one minute between alert notice checks.
         */
        private const val ALERT_NOTICE_PERIOD_MS = 60_000L
    }

}
