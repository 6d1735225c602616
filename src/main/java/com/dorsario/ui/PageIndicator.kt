/*
 * Contract for a ViewPager page indicator that is bound to a pager, receives its page changes and
 * can select pages.
 */
package com.dorsario.ui

import androidx.viewpager.widget.ViewPager

interface PageIndicator : ViewPager.OnPageChangeListener {
    fun setViewPager(view: ViewPager)
    fun setViewPager(view: ViewPager, initialPosition: Int)
    fun setCurrentItem(item: Int)
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener)
    fun notifyDataSetChanged()
}
