/*
 * Checks LocaleManager's mapping of language codes, that setNewLocale stores the language and
 * applies it to resources, and that requireRecreate reports when the resources' locale differs
 * from the stored language. After each case it restores English and the JVM default locale, which
 * are shared between tests.
 */
package com.dorsario.util

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.dorsario.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Locale

@RunWith(AppTestRunner::class)
class LocaleManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val defaultLocale = Locale.getDefault()

    @After
    fun restore() {
        LocaleManager.setNewLocale(context, "en")
        Locale.setDefault(defaultLocale)
    }

    @Test
    fun mapsLanguageCodes() {
        // Unknown codes and null fall back to Locale.US.
        assertEquals(listOf(Locale.TRADITIONAL_CHINESE, Locale.SIMPLIFIED_CHINESE, Locale.US, Locale.US, Locale.US),
            listOf("tc", "sc", "en", "fr", null).map { LocaleManager.getLocale(it) })
    }

    @Test
    fun persistsTheNewLanguageAndTellsWhenResourcesDiffer() {
        LocaleManager.setNewLocale(context, "sc")
        assertEquals(Locale.SIMPLIFIED_CHINESE, LocaleManager.getLocale(context.resources))
        // Right after setNewLocale the resources already match, so no recreate is needed.
        assertFalse(LocaleManager.requireRecreate(context))
        // forget the cached language: it is read back from the preferences
        LocaleManager::class.java.getDeclaredField("lang").apply { isAccessible = true }.set(LocaleManager, null)
        assertEquals("sc", LocaleManager.getLanguage(context))

        // Changing only the configuration leaves "sc" stored, and the mismatch now calls for a
        // recreate.
        LocaleManager.updateConfiguration(context, Locale.US)
        assertTrue(LocaleManager.requireRecreate(context))
    }
}
