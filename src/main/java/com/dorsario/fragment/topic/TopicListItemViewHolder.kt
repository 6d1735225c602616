/*
 * Holds one topic row's binding; its click listener publishes the topic at the holder's current
 * adapter position, and an unbound holder's position fails the lookup, so nothing is published.
 */
package com.dorsario.fragment.topic

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dorsario.databinding.TopicListItemBinding
import com.dorsario.util.SharedManager

class TopicListItemViewHolder(
    val viewModel: TopicListViewModel,
    val binding: TopicListItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    val onClickListener = View.OnClickListener {
        viewModel.getTopic(bindingAdapterPosition)?.let {
            SharedManager.selectTopicPub.onNext(it)
        }
    }
}
