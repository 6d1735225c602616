/*
 * Each row is built from the generated topic binding. Binding reads the topic by position and sets
 * its name and poster image.
 */
package com.dorsario.fragment.topic

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorsario.databinding.TopicListItemBinding

/**
 * One row per topic of the view model's data; a row click goes to the holder's listener.
 */
class TopicListAdapter(val viewModel: TopicListViewModel) : RecyclerView.Adapter<TopicListItemViewHolder>() {

    override fun getItemCount() = viewModel.data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TopicListItemViewHolder(viewModel,
            TopicListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
            // The listener is attached once for each holder, not on every bind.
            itemView.setOnClickListener(onClickListener)
        }

    override fun onBindViewHolder(holder: TopicListItemViewHolder, position: Int) {
        // A position without a topic leaves the row's previous text and image in place.
        val topic = viewModel.getTopic(position) ?: return
        holder.binding.topicName.text = topic.name
        Glide.with(holder.itemView).load(topic.posterUrl).into(holder.binding.topicPoster)
    }
}
