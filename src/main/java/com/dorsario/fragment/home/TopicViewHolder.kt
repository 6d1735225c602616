/*
 * Fills one home playlist topic cell with the name and poster of the topic the view model holds at
 * the given playlist index and position.
 */
package com.dorsario.fragment.home

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorsario.app.R
import com.dorsario.databinding.PlaylistTopicBinding

class TopicViewHolder(val viewModel: HomeViewModel,
                      val binding: PlaylistTopicBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(playlistIndex: Int, position: Int) {
        val topic = viewModel.getTopic(playlistIndex, position)
        binding.topicName.text = topic?.name
        Glide.with(binding.topicPoster)
            .load(topic?.posterUrl)
            .placeholder(R.drawable.poster_placeholder)
            .into(binding.topicPoster)
        // A new listener is set on every bind, so a recycled view clicks through with its latest
        // indices.
        itemView.setOnClickListener(TopicViewHolderClickListener(this, playlistIndex, position))
    }
}
