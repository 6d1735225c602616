/*
 * Holds the default timeout, eight seconds as a Kotlin Duration packed into a long, plus a public
 * getter.
 */
package com.bitmovin.vastclient.internal;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class VastClientKt {
    static final long DEFAULT_TIMEOUT = DurationKt.toDuration(8.0, DurationUnit.SECONDS);

    public static final long access$getDEFAULT_TIMEOUT() {
        return DEFAULT_TIMEOUT;
    }
}
