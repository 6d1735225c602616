package com.dorsario.fragment.keyword

import androidx.recyclerview.widget.GridLayoutManager

/**
 * columns is the span the first item takes to fill a row.
 */
class ColumnSpanSizeLookup(private val columns: Int): GridLayoutManager.SpanSizeLookup() {
    // The first item spans all columns, every other item takes one.
    override fun getSpanSize(position: Int): Int {
        return if (position == 0) columns else 1
    }
}
