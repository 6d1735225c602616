/*
 * Keeps the app language as one of the codes "tc", "sc" or "en", cached in lang and persisted in
 * private SharedPreferences, and applies the matching Locale to a Context's resource
 * configuration. getLanguage fills the cache lazily and falls back to the device locale when
 * nothing is stored. setNewLocale updates cache and storage before applying. requireRecreate
 * compares the preferred locale with the one the resources currently use.
 */
package com.dorsario.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.Log

import java.util.Locale

object LocaleManager {

    private const val TAG = "LocaleManager"

    private const val PREF_KEY = "dorsario-locale"

    private const val LANGUAGE_KEY = "language_key"

    /**
     * In-memory copy of the language code; null or empty makes getLanguage read it again.
     */
    private var lang: String? = null

    fun setLocale(c: Context): Context {
        Log.d(TAG, "setLocale")
        return updateResources(c, getLanguage(c))
    }

    /**
     * Cache, preference and configuration are all updated, so later getLanguage calls return this
     * language without reading storage.
     */
    fun setNewLocale(c: Context, language: String): Context {
        Log.d(TAG, "setNewLocale language=" + language)
        lang = language
        persistLanguage(c, language)
        return updateResources(c, language)
    }

    fun getLanguage(c: Context): String {
        if (lang.isNullOrEmpty()) {
            lang = loadLanguage(c)
        }
        Log.d(TAG, "getLanguage lang=" + lang)
        // loadLanguage always ends with a code, so "en" here only covers a null cache.
        return lang ?: "en"
    }

    fun configureWithUserPreferedLocale(c: Context) {
        val language = getLanguage(c)
        val locale = getLocale(language)
        updateConfiguration(c, locale)
    }

    private fun loadLanguage(c: Context): String? {
        var lang: String? = null
        val sp = c.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
        if (sp != null) {
            lang = sp.getString(LANGUAGE_KEY, null)
        }
        // With nothing stored the device locale decides by exact Locale equality: zh_TW gives
        // "tc", zh_CN gives "sc", and zh_HK matches neither and gives "en".
        if (lang.isNullOrEmpty()) {
            val currentLocale = getLocale(c.resources)
            lang = if (currentLocale == Locale.TRADITIONAL_CHINESE) {
                "tc"
            } else if (currentLocale == Locale.SIMPLIFIED_CHINESE) {
                "sc"
            } else {
                "en"
            }
        }
        Log.d(TAG, "loadLanguage " + lang)
        return lang
    }

    /**
     * commit() writes synchronously, so the value is stored by the time setNewLocale returns.
     */
    private fun persistLanguage(c: Context, language: String) {
        c.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
            .edit()
            .putString(LANGUAGE_KEY, language)
            .commit()
    }

    private fun updateResources(context: Context, language: String): Context {
        Log.d(TAG, "updateResources: $language")
        val locale = getLocale(language)
        // Also sets the JVM default Locale, so code that formats with Locale.getDefault() follows
        // the app language.
        Locale.setDefault(locale)
        updateConfiguration(context, locale)
        return context
    }

    fun updateConfiguration(context: Context, newLocale: Locale?) {
        val locale: Locale
        if (newLocale != null) {
            locale = newLocale
        } else {
            // A null locale falls back to the cached code, and getLocale maps a null code to
            // Locale.US.
            locale = getLocale(lang)
        }
        Log.d(TAG, "updateConfiguration locale=" + locale)
        val resources = context.resources
        val configuration = resources.configuration ?: Configuration()
        if (VersionUtils.isAfter17()) {
            configuration.setLocale(locale)
        } else {
            configuration.locale = locale
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Unknown codes and null both map to Locale.US, the same as "en".
     */
    fun getLocale(language: String?): Locale {
        var locale = Locale.US
        language?.let {
            when (it) {
                "tc" -> locale = Locale.TRADITIONAL_CHINESE
                "sc" -> locale = Locale.SIMPLIFIED_CHINESE
                "en" -> locale = Locale.US
                else -> locale = Locale.US
            }
        }
        return locale
    }

    fun getLocale(res: Resources): Locale {
        val config = res.configuration
        return if (VersionUtils.isAfter24()) config.locales.get(0) else config.locale
    }

    /**
     * True when the resources' current locale differs from the preferred one, e.g. preference "sc"
     * while the resources still hold en_US.
     */
    fun requireRecreate(context: Context): Boolean {
        val appLocale = getLocale(getLanguage(context))
        val locale = getLocale(context.resources)
        val needsRecreate = appLocale != locale
        if (needsRecreate) {
            Log.w(TAG, "requireRecreate preferredLocale $appLocale != locale $locale")
        }
        return needsRecreate
    }
}
