package com.dorsario

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.bitmovin.player.casting.BitmovinCastManager
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.dorsario.app.R
import com.dorsario.localization.ui.LocalizationApplication
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.orhanobut.hawk.Hawk
import com.useinsider.insider.Insider
import com.useinsider.insider.InsiderCallback
import com.useinsider.insider.h
import com.useinsider.insider.i
import java.util.Locale
import pl.tajchert.nammu.Nammu

class GOLApplication : LocalizationApplication() {

  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(base)
  }

  override fun getDefaultLanguage(): Locale {
    val languageTag = Locale.getDefault().toLanguageTag()
    val locale = when {
      languageTag.startsWith("zh-Hant") -> Locale.TRADITIONAL_CHINESE
      languageTag.startsWith("zh-Hans") -> Locale.SIMPLIFIED_CHINESE
      else -> Locale.US
    }
    return locale
  }

  val lifecycleCallback: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
      Adjust.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
      Adjust.onPause()
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
  }

  var mHandler: Handler? = null
  override fun onCreate() {
    super.onCreate()

    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

    // 啟用 Auto Logging App Events
    FacebookSdk.setAutoInitEnabled(true)
    FacebookSdk.fullyInitialize()
    FacebookSdk.setAdvertiserIDCollectionEnabled(true)
    FacebookSdk.setAutoLogAppEventsEnabled(true)

    // 啟用 Facebook 上的偵錯記錄
    FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
    AppEventsLogger.activateApp(this)


    sharedInstance = this
    mHandler = Handler(Looper.getMainLooper())

    // Permission helper init
    Nammu.init(this)

    // Preferences
    if (!Hawk.isBuilt()) Hawk.init(this).build()

    // Google cast init
    BitmovinCastManager.initialize()

    //Google Analytic v4
    val googleAnalytics = GoogleAnalytics.getInstance(this)
    defaultTracker = googleAnalytics.newTracker(getString(R.string.ga_appid))


    // Adjust
    val appTokenAdjustConfig = AdjustConfig(
      this,
      "YOUR_ADJUST_APP_TOKEN",
      "production"
    )

    Adjust.onCreate(appTokenAdjustConfig)

    val adjustThirdPartySharing = AdjustThirdPartySharing(null)
    adjustThirdPartySharing.addGranularOption("google_dma", "eea", "1")
    adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", "1")
    adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", "1")
    adjustThirdPartySharing.addGranularOption("google_dma", "npa", "1")
    Adjust.trackThirdPartySharing(adjustThirdPartySharing)

    registerActivityLifecycleCallbacks(lifecycleCallback)

    // Insider
    val insider: Insider = Insider.Instance
    val partnercode = getString(R.string.INSIDER_PARTNER_NAME)
    try {
      insider.initMethod(this, partnercode)
    } catch (e: Exception) {
      insider.putException(e)
    }
    val insiderCallback = InsiderCallback { _, _ -> }
    try {
      insider.insiderCallback = insiderCallback
      // Same bookkeeping the SDK does when a callback gets registered
      h.a(i.registerInsiderCallback, 4)
    } catch (e: Exception) {
      insider.putException(e)
    }

    // Turn on GDPR consent unless it is already stored as granted
    try {
      if (insider.insiderCore != null && !insider.insiderCore.e) {
        val core = insider.insiderCore
        val isAllowed = core.m.contains("gdpr_consent") && core.m.getBoolean("gdpr_consent", true)

        if (!isAllowed) {
          core.e(true)
          core.z()
        }
      }
    } catch (e: Exception) {
      insider.putException(e)
    }
  }

  companion object {
    @kotlin.jvm.JvmField
    var sharedInstance: GOLApplication? = null
  }

  fun postDelayed(r: Runnable?, delay: Long) {
    mHandler?.postDelayed(r, delay)
  }

  lateinit var defaultTracker: Tracker
}
