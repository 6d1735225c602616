package com.dorsario.util

import com.dorsario.model.UserProfile
import com.useinsider.insider.Insider

object InsiderManager {
    /** Hands the logged-in user to Insider. */
    fun login(profile: UserProfile) {
        Insider.Instance.getCurrentUser().login(profile.id.toString(), profile.email)
    }
}
