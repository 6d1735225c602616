/*
 * Feeds the horizontal item list of one home playlist, chosen by playlistIndex, and reads that
 * playlist from HomeViewModel on every call instead of caching it. A playlist whose type is
 * "topics" yields topic cells (view type 0); any other type yields video cells (type 1). The item
 * count comes from the matching list, and each holder is bound with the playlist index and its
 * position.
 */
package com.dorsario.fragment.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorsario.databinding.PlaylistTopicBinding
import com.dorsario.databinding.PlaylistVideoV2Binding
import com.dorsario.fragment.playlist.VideoViewHolderV2

class PlaylistAdapter(val viewModel: HomeViewModel, val playlistIndex: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A missing playlist or a null list gives 0, so the row is simply empty.
     */
    override fun getItemCount(): Int {
        val playlist = viewModel.getPlaylist(playlistIndex)
        if (playlist != null) {
            when (playlist.type) {
                "topics" -> {
                    return playlist.topics?.size ?: 0
                } else -> {
                    return playlist.videos?.size ?: 0
                }
            }
        } else return 0
    }

    /**
     * Only "topics" maps to 0; a null playlist or any other type falls through to 1, which agrees
     * with the else branch of getItemCount.
     */
    override fun getItemViewType(position: Int): Int {
        val playlist = viewModel.getPlaylist(playlistIndex)
        if (playlist != null) {
            when (playlist.type) {
                "topics" -> {
                    return 0
                }
            }
        }
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val binding = PlaylistTopicBinding.inflate(inflater, parent, false)
                TopicViewHolder(viewModel, binding)
            } else -> {
                val binding = PlaylistVideoV2Binding.inflate(inflater, parent, false)
                VideoViewHolderV2(viewModel, binding)
            }
        }
    }

    /**
     * Dispatches on the holder class that onCreateViewHolder built for the view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VideoViewHolderV2 -> {
                holder.bind(playlistIndex, position)
            }
            is TopicViewHolder -> {
                holder.bind(playlistIndex, position)
            }
        }
    }
}
