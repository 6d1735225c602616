/*
 * Backs the category bar. It serves categories by position. On a click it records the selection,
 * redraws the bar to move the highlight and asks the fragment to open that category.
 */
package com.dorsario.fragment.main

import androidx.lifecycle.ViewModel
import com.dorsario.fragment.category.CategoryAdapter
import com.dorsario.fragment.category.ICategoryViewModel
import com.dorsario.model.CategoryV2
import com.dorsario.util.SharedManager

/**
 * The category bar over the server's categories; a click selects one and opens its page.
 */
class MainViewModel : ViewModel(), ICategoryViewModel {
    var categories: List<CategoryV2> = emptyList()
    val categoryAdapter = CategoryAdapter(this)
    var fragment: MainFragment? = null

    override fun getCategory(position: Int): CategoryV2? = categories.getOrNull(position)

    override fun getCategoryCount(): Int = categories.size

    override fun onClickCategory(position: Int) {
        // A stale or out-of-range position gives null, and the click is dropped.
        val category = getCategory(position) ?: return
        SharedManager.selectCategory = category
        categoryAdapter.notifyDataSetChanged()
        fragment?.showCategory(category)
    }
}
