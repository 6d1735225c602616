/*
 * Defines a closed set of VAST macros, each holding a macro name, one or more string values and
 * the contexts it may be used in (tracking pixel, VAST request URL, or both). Each subclass turns
 * its typed argument into strings when it is constructed, so a macro's values never change after
 * it is built. Timestamp gets a new UTC formatter from the companion every time it uses the
 * default, and create is the only way to build a CustomMacro from outside the module.
 */
package com.bitmovin.vastclient.internal.macros

import com.bitmovin.vastclient.internal.InternalPlayerApi
import com.bitmovin.vastclient.internal.macros.MacroContext.TrackingPixel
import com.bitmovin.vastclient.internal.macros.MacroContext.VastRequestUrl

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Implementation of common VAST macros.
 */
@InternalPlayerApi
sealed class Macro private constructor(val name: String, val values: List<String>, val contexts: List<MacroContext>) {

    class OmidPartner(value: String) : Macro(
            name = "OMIDPARTNER",
            values = listOf(value),
            contexts = listOf(TrackingPixel, VastRequestUrl))

    class AdServingId(value: String) : Macro(
            name = "ADSERVINGID",
            values = listOf(value),
            contexts = listOf(TrackingPixel))

    companion object {
        /**
         * A new formatter for each Timestamp macro, since SimpleDateFormat is not thread-safe.
         * Locale.US keeps digits ASCII and the zone is pinned to UTC.
         */
        private val timestampFormat: DateFormat get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).apply {
            // With the zone pinned, the pattern's Z always prints +0000 rather than the device's
            // local offset.
            timeZone = TimeZone.getTimeZone("UTC")
        }

        /**
         * The only way to get a CustomMacro from outside the module, since its constructor is
         * internal; name, values and contexts are stored as given.
         */
        @JvmStatic
        fun create(name: String, values: List<String>, contexts: List<MacroContext>): Macro =
                CustomMacro(name, values, contexts)
    }

    class CustomMacro internal constructor(name: String, values: List<String>, contexts: List<MacroContext>) : Macro(name, values, contexts)

    class ErrorCode(value: Int) : Macro(
            name = "ERRORCODE",
            values = listOf(value.toString()),
            contexts = listOf(TrackingPixel))

    /**
     * Encoded as a flag string: true gives "1" and false gives "0".
     */
    class LimitAdTracking(value: Boolean) : Macro(
            name = "LIMITADTRACKING",
            values = listOf(if (value) "1" else "0"),
            contexts = listOf(TrackingPixel, VastRequestUrl))

    class Reason(value: Int) : Macro(
            name = "REASON",
            values = listOf(value.toString()),
            contexts = listOf(TrackingPixel))

    class GdprConsent(value: String) : Macro(
            name = "GDPRCONSENT",
            values = listOf(value),
            contexts = listOf(TrackingPixel, VastRequestUrl))

    class CacheBusting(value: Int) : Macro(
            name = "CACHEBUSTING",
            values = listOf("$value"),
            contexts = listOf(TrackingPixel, VastRequestUrl)) {
        /**
         * For example, 1234567 (seven digits) or 100000000 (nine) fails the check and throws
         * IllegalArgumentException.
         */
        init {
            // must be an eight digit number
            require(value in 10000000 until 100000000)
        }
    }

    /**
     * The time is formatted once, at construction, so the value is fixed at that moment; for
     * example, time 0 gives "1970-01-01T00:00:00.000+0000".
     */
    class Timestamp(time: Long = System.currentTimeMillis(), formatter: DateFormat = timestampFormat) : Macro(
            name = "TIMESTAMP",
            values = listOf(formatter.format(time)),
            contexts = listOf(TrackingPixel, VastRequestUrl))

    /**
     * The list is used directly as the values, so this macro can carry several entries; it applies
     * to the request URL only.
     */
    class VerificationVendors(value: List<String>) : Macro(
            name = "VERIFICATIONVENDORS",
            values = value,
            contexts = listOf(VastRequestUrl))
}
