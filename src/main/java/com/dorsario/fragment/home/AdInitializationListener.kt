/*
 * Callback for ad SDK initialization that marks the home model's ads ready, recomputes the ad slot
 * and redraws the home list.
 */
package com.dorsario.fragment.home

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal class AdInitializationListener(
    private val model: HomeViewModel
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        model.isAdInitialized = true
        model.loadAd()
        model.homeAdapter.notifyDataSetChanged()
    }
}
