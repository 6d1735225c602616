// Stand-in for the closed Bitmovin player SDK's VAST tracker interface (not served here): the
// member trackError calls.
package com.bitmovin.vastclient.internal

import com.bitmovin.vastclient.internal.macros.Macro

interface VastTracker {
    suspend fun trackEvent(url: String, macros: Set<Macro>)
}
