/*
 * Pager adapter that builds an image view for a banner page when the pager asks for it, and
 * removes the view when the pager drops the page.
 */
package com.dorsario.fragment.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.dorsario.app.R

/**
 * One image page per banner of the view model.
 */
class BannerPagerAdapterV2(val viewModel: HomeViewModel) : PagerAdapter() {

    override fun getCount() = viewModel.banners.size

    /**
     * instantiateItem returns the view itself as the page key, so a page matches by identity.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    // Pages are rebuilt on every notifyDataSetChanged, so new banners replace the old pages.
    override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Banners are read by index when a page is created, so the list must not shrink without a
        // notifyDataSetChanged.
        val banner = viewModel.banners[position]
        val imageView = ImageView(container.context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The banner title becomes the image's accessibility description.
        imageView.contentDescription = banner.title
        Glide.with(container)
            .load(banner.imageUrl)
            .placeholder(R.drawable.poster_placeholder)
            .into(imageView)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
