package com.bitmovin.vastclient.internal.macros;

import com.bitmovin.vastclient.internal.InternalPlayerApi;

import kotlin.ExceptionsKt;
import kotlin.enums.EnumEntries;

@InternalPlayerApi
public enum MacroContext {
    TrackingPixel,
    VastRequestUrl;

    /**
     * Built once from values() so getEntries shares one list.
     */
    private static final EnumEntries ENTRIES = ExceptionsKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
