/*
 * Lists the two places where macros are expanded: tracking pixels and VAST request URLs.
 */
package com.bitmovin.vastclient.internal.macros;

import com.bitmovin.vastclient.internal.InternalPlayerApi;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

@InternalPlayerApi
public enum MacroContext {
    TrackingPixel,
    VastRequestUrl;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
