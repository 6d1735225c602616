/*
 * Contract for a category list: index lookup, count and click handling.
 */
package com.dorsario.fragment.category

import com.dorsario.model.CategoryV2

interface ICategoryViewModel {
    fun getCategory(position: Int): CategoryV2?
    fun getCategoryCount(): Int
    fun onClickCategory(position:Int)
}
