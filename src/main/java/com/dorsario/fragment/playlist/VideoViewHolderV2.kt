package com.dorsario.fragment.playlist

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorsario.app.R
import com.dorsario.databinding.PlaylistVideoV2Binding
import com.dorsario.fragment.home.TopicViewHolderClickListener

/**
 * A video cell; it looks the video up by playlist and video index on every bind.
 */
class VideoViewHolderV2(val viewModel: IPlaylistViewModel, val binding: PlaylistVideoV2Binding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(playlistPosition: Int, videoPosition: Int) {
        if (viewModel.posterWidth > 0) {
            itemView.layoutParams.width = viewModel.posterWidth
        }
        val video = viewModel.getVideo(playlistPosition, videoPosition)
        binding.videoName.text = video?.name
        Glide.with(binding.videoPoster)
            .load(video?.posterUrl)
            .placeholder(R.drawable.poster_placeholder)
            .into(binding.videoPoster)
        // The view model sets isBookmarked when the server answers; the list is rebound then.
        binding.bookmarkButton.isSelected = video?.isBookmarked ?: false
        binding.bookmarkButton.setOnClickListener {
            viewModel.onClickBookmark(playlistPosition, videoPosition)
        }
        itemView.setOnClickListener(TopicViewHolderClickListener(this, playlistPosition, videoPosition))
    }
}
