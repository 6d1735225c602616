package com.dorsario.fragment.topic

import androidx.recyclerview.widget.GridLayoutManager

// The first two positions span the full row
class TopicSpanSizeLookup(val columns: Int) : GridLayoutManager.SpanSizeLookup() {
    /**
     * With 3 columns, positions 0 and 1 take all 3 spans each, and every later position takes 1.
     */
    override fun getSpanSize(position: Int): Int {
        return if (position == 0 || position == 1) columns else 1
    }
}
