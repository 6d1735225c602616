package com.dorsario.fragment.home

import com.dorsario.model.Banner

import io.reactivex.rxjava3.functions.Consumer

// Refreshes the home screen after loading; the new banners are read when it runs.
internal class HomeViewModelCallback(
    private val model: HomeViewModel,
    private val newBanners: () -> List<Banner>
) : Consumer<Int> {
    /**
     * The emitted Int is ignored. adPosition is recomputed first so the redraw puts the ad after
     * the current playlists.
     */
    override fun accept(t: Int) {
        model.loadAd()
        model.homeAdapter.notifyDataSetChanged()
        model.banners = newBanners()
        model.bannerPagerAdapter.notifyDataSetChanged()
        model.playlistAdapters.forEach { it.notifyDataSetChanged() }
    }
}
