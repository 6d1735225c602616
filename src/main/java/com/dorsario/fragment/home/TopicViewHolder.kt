package com.dorsario.fragment.home

import androidx.recyclerview.widget.RecyclerView
import com.dorsario.databinding.PlaylistTopicBinding

/**
 * Keeps the view model so the adapter and click listener can look up the topic through the holder.
 */
class TopicViewHolder(val viewModel: HomeViewModel,
                      val binding: PlaylistTopicBinding)
    : RecyclerView.ViewHolder(binding.root)
