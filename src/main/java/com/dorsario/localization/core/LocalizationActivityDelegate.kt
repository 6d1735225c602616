package com.dorsario.localization.core

import android.app.Activity
import android.content.Context
import com.dorsario.util.LocaleManager

/**
 * Applies the app's stored language to an activity and rebuilds it when the language changed.
 */
open class LocalizationActivityDelegate(val activity: Activity) {
    fun attachBaseContext(context: Context): Context = LocaleManager.setLocale(context)

    fun onResume() {
        if (LocaleManager.requireRecreate(activity)) activity.recreate()
    }
}
