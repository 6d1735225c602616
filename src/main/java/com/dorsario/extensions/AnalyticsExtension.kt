package com.dorsario.extensions

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the event to Firebase Analytics and gives the Adjust event with the same meaning, for the
 * caller to complete and track.
 */
fun Context.createEvent(name: String, bundle: Bundle, adjustToken: String): AdjustEvent {
    FirebaseAnalytics.getInstance(this).logEvent(name, bundle)
    return AdjustEvent(adjustToken)
}
