/*
 * Reads and seeds the app language that LocaleManager stores.
 */
package com.dorsario.localization.core

import android.content.Context
import com.dorsario.util.LocaleManager
import java.util.Locale

object LanguageSetting {
    fun getLanguage(context: Context): Locale = LocaleManager.getLocale(LocaleManager.getLanguage(context))

    /** Stores the language a first start uses; a language already stored stays. */
    fun setDefaultLanguage(context: Context, locale: Locale) {
        // Checks the stored key directly, so an earlier choice is kept.
        if (context.getSharedPreferences("dorsario-locale", Context.MODE_PRIVATE).contains("language_key")) return
        // Only the two Chinese locales get their own codes; any other, for example Locale.FRENCH,
        // gives "en".
        val language = when (locale) {
            Locale.TRADITIONAL_CHINESE -> "tc"
            Locale.SIMPLIFIED_CHINESE -> "sc"
            else -> "en"
        }
        LocaleManager.setNewLocale(context, language)
    }
}
