package com.dorsario.fragment.search

import androidx.recyclerview.widget.RecyclerView

import com.dorsario.databinding.SearchResultBinding

/**
 * The header row of the search results.
 */
class SearchResultViewHolder(val viewModel: ISearchViewModel,
                             val binding: SearchResultBinding)
    : RecyclerView.ViewHolder(binding.root) {

    /**
     * Shows the result title, or the searched keyword when there is none.
     */
    fun bind() {
        binding.searchResultTitle.text = viewModel.searchResultTitle ?: viewModel.searchKeyword
    }
}
