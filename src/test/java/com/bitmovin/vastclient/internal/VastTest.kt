/*
 * Tests how VAST macros turn values into strings, and how trackError hands an error code to a
 * tracker. trackError is called the way Java sees a suspend function: a Continuation goes in as
 * the last argument, and the direct return value is checked.
 */
package com.bitmovin.vastclient.internal

import com.bitmovin.vastclient.internal.deficiency.VastError
import com.bitmovin.vastclient.internal.macros.Macro
import com.bitmovin.vastclient.internal.macros.MacroContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class VastTest {
    @Test
    fun macrosEncodeTheirValues() {
        assertEquals(listOf("10000000", "99999999"), listOf(10000000, 99999999).map { Macro.CacheBusting(it).values.single() })
        // 9999999 has seven digits and 100000000 has nine, one step past each end of the range the
        // line above accepts.
        for (value in listOf(9999999, 100000000)) assertThrows(IllegalArgumentException::class.java) { Macro.CacheBusting(value) }
        // Timestamp(0) is the epoch, formatted in UTC with milliseconds and a +0000 offset.
        assertEquals("1970-01-01T00:00:00.000+0000", Macro.Timestamp(0).values.single())
        assertEquals(listOf("1", "0"), listOf(true, false).map { Macro.LimitAdTracking(it).values.single() })
    }

    @Test
    fun trackErrorHandsTrackEventTheErrorCodeMacro() {
        val tracked = mutableListOf<Pair<String, Set<Macro>>>()
        var suspend = false
        val tracker = object : VastTracker {
            override suspend fun trackEvent(url: String, macros: Set<Macro>) {
                tracked += url to macros
                // When suspend is set, this returns COROUTINE_SUSPENDED without ever resuming, so
                // trackError reports suspension instead of Unit.
                if (suspend) suspendCoroutineUninterceptedOrReturn<Unit> { COROUTINE_SUSPENDED }
            }
        }
        val done = Continuation<Unit>(EmptyCoroutineContext) {}
        assertEquals(Unit, VastTrackerKt.trackError(tracker, "https://ads.example/e?c=[ERRORCODE]", VastError(402), done))
        val (url, macros) = tracked.single()
        val macro = macros.single()
        assertEquals(listOf("https://ads.example/e?c=[ERRORCODE]", "ERRORCODE", listOf("402"), listOf(MacroContext.TrackingPixel)),
            listOf(url, macro.name, macro.values, macro.contexts))

        suspend = true
        // This time trackEvent suspends, so trackError hands back the marker, and done is never
        // resumed.
        assertEquals(COROUTINE_SUSPENDED, VastTrackerKt.trackError(tracker, "https://ads.example/e", VastError(900), done))
    }
}
