package com.dorsario.util

import android.content.Context
import android.os.Bundle
import android.util.Log

object Utils {
    private const val TAG = "Utils"

    /** Logs and returns a bundle's entries as "{key=value, ...}"; null for no bundle. */
    @JvmStatic
    fun bundle2string(bundle: Bundle?): String? {
        if (bundle == null) return null
        val text = bundle.keySet().joinToString(", ", "{", "}") { "$it=${bundle.get(it)}" }
        Log.d(TAG, "bundle=$text")
        return text
    }

    @JvmStatic
    fun getScreenWidthInPx(context: Context): Int = context.resources.displayMetrics.widthPixels
}
