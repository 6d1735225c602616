/*
 * Pairs a topic poster binding with the TopicViewModel that created it, adding no behavior.
 */
package com.dorsario.fragment.topic

import androidx.recyclerview.widget.RecyclerView

import com.dorsario.databinding.TopicPosterBinding

class TopicPosterViewHolder(
    val viewModel: TopicViewModel,
    val binding: TopicPosterBinding,
) : RecyclerView.ViewHolder(binding.root)
