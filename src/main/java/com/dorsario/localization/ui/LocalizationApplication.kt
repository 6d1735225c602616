package com.dorsario.localization.ui

import android.app.Application
import android.content.Context
import com.dorsario.localization.core.LanguageSetting
import com.dorsario.util.LocaleManager
import java.util.Locale

/**
 * Starts the app in its stored language, or in getDefaultLanguage() the first time.
 */
abstract class LocalizationApplication : Application() {
    abstract fun getDefaultLanguage(): Locale

    override fun attachBaseContext(base: Context) {
        LanguageSetting.setDefaultLanguage(base, getDefaultLanguage())
        super.attachBaseContext(LocaleManager.setLocale(base))
    }
}
