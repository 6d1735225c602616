package com.dorsario.util

import android.os.Build

object VersionUtils {
    /** API 17 and up: Configuration.setLocale. */
    fun isAfter17(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1

    /** API 24 and up: Configuration.locales. */
    fun isAfter24(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
}
