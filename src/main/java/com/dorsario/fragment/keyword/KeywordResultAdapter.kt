/*
 * Lists keyword search results as one search-result header at position 0, followed by a video cell
 * for each video, so each adapter position is one above its video index.
 */
package com.dorsario.fragment.keyword

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dorsario.app.R
import com.dorsario.databinding.PlaylistVideoV2Binding
import com.dorsario.fragment.playlist.VideoViewHolderV2
import com.dorsario.fragment.search.SearchResultViewHolder

class KeywordResultAdapter(val viewModel: KeywordResultViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The extra 1 is the header row, so even with zero videos the count is 1.
     */
    override fun getItemCount() = viewModel.getVideoCount() + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Videos bind with playlist index 0 and the position minus one, so adapter position 1
        // shows video 0.
        if (holder is SearchResultViewHolder) holder.bind()
        else if (holder is VideoViewHolderV2) holder.bind(0, position - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LayoutInflater.from(parent.context).let {
            if (viewType == 0) SearchResultViewHolder(viewModel, DataBindingUtil.inflate(
                it, R.layout.search_result, parent, false))
            else VideoViewHolderV2(viewModel, PlaylistVideoV2Binding.inflate(it, parent, false))
        }

    override fun getItemViewType(position: Int) =  if (position == 0) 0 else 1
}
