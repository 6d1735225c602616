/*
 * Base activity whose context goes through the localization delegate.
 */
package com.dorsario.localization.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.dorsario.localization.core.LocalizationActivityDelegate

open class LocalizationActivity : AppCompatActivity() {
    private val localizationDelegate = LocalizationActivityDelegate(this)

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(localizationDelegate.attachBaseContext(newBase))
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a language changed on another screen rebuilds this one when
        // it returns.
        localizationDelegate.onResume()
    }
}
