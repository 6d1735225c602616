/*
 * Reports a VAST error by firing a tracking URL through the given tracker, with the error's code
 * as the only macro. The tracker's suspending trackEvent does the request, and this helper passes
 * its suspension through.
 */
package com.bitmovin.vastclient.internal;

import com.bitmovin.vastclient.internal.deficiency.VastError;
import com.bitmovin.vastclient.internal.macros.Macro;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.collections.SetsKt;

public final class VastTrackerKt {
    @InternalPlayerApi
    public static final Object trackError(VastTracker vastTracker, String trackingUrl, VastError error, Continuation<? super Unit> completion) {
        // The macro set holds exactly one entry, the ErrorCode built from the error's numeric
        // code.
        Object result = vastTracker.trackEvent(trackingUrl, SetsKt.setOf(new Macro.ErrorCode(error.getErrorCode())), completion);
        // If trackEvent suspended, the suspension marker is returned so the caller suspends too;
        // otherwise the call is complete and Unit is returned.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
