/*
 * Subclasses LocalizationActivityDelegate, adds nothing and passes the activity through unchanged.
 */
package com.dorsario.localization.core

import android.app.Activity

@Deprecated(message = "Use LocalizationActivityDelegate")
class LocalizationDelegate(activity: Activity) : LocalizationActivityDelegate(activity)
