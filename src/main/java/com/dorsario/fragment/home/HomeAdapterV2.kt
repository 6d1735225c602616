package com.dorsario.fragment.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.dorsario.app.R

/**
 * Row 0 is the banner carousel, then one row per playlist; once the ad SDK is ready the ad row
 * sits at adPosition.
 */
class HomeAdapterV2(val viewModel: HomeViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var adPosition = 1

    override fun getItemCount() = 1 + viewModel.playlists.size + if (viewModel.isAdInitialized) 1 else 0

    /**
     * 0 is the banner row, 1 a playlist row and 2 the ad row.
     */
    override fun getItemViewType(position: Int) = when {
        position == 0 -> 0
        viewModel.isAdInitialized && position == adPosition -> 2
        else -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val viewPager = ViewPager(parent.context)
                viewPager.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.resources.getDimensionPixelSize(R.dimen.home_banner_height))
                viewPager.adapter = viewModel.bannerPagerAdapter
                viewPager.setPageTransformer(false, CarouselPageTransformer())
                BannerViewHolder(viewPager)
            }
            2 -> MediumAdViewHolder(viewModel, DataBindingUtil.inflate(inflater, R.layout.medium_ad_view, parent, false))
            else -> PlaylistViewHolderV2(viewModel, DataBindingUtil.inflate(inflater, R.layout.home_playlist_v2, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlaylistViewHolderV2) {
            // The banner row comes first, and the ad row, when shown above this row, once more.
            val skipped = if (viewModel.isAdInitialized && position > adPosition) 2 else 1
            holder.bind(position - skipped)
        }
    }

    class BannerViewHolder(viewPager: ViewPager) : RecyclerView.ViewHolder(viewPager)
}
