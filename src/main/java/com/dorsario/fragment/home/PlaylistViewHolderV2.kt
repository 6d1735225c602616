/*
 * Shows one home playlist row: a styled title above a horizontal list. The layout manager is set
 * once, when the holder is created. bind sets the data binding variables and builds the title from
 * the playlist name and the "more" string: the name is bold, an icon replaces one of the spaces
 * between them, and the "more" text is smaller and gray. It then attaches the adapter that the
 * view model already holds for that playlist position.
 */
package com.dorsario.fragment.home

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorsario.app.R
import com.dorsario.databinding.HomePlaylistV2Binding

class PlaylistViewHolderV2(val viewModel: HomeViewModel, val binding: HomePlaylistV2Binding):
    RecyclerView.ViewHolder(binding.root) {

    init {
        val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.playlistRecyclerView.layoutManager = layoutManager
    }

    fun bind(playlistPosition: Int) {
        // data binding variable ids for the view model and the playlist position
        binding.setVariable(2, viewModel)
        binding.setVariable(1, playlistPosition)

        val context = itemView.context
        // A missing playlist gives an empty title, so the bold span has zero length and the text
        // starts with the spaces.
        val title = viewModel.getPlaylist(playlistPosition)?.name ?: ""
        val more = itemView.context.getString(R.string.more)
        val icon = ImageSpan(itemView.context, R.drawable.icon_more, ImageSpan.ALIGN_BASELINE)
        // Four spaces separate the two parts; for the title "Top" and "More", the text is "Top
        // More" (length 11), the icon covers index 5 and the small gray span covers indices 7 to
        // 11.
        val spannedText = SpannableStringBuilder("$title    $more")
        //粗体
        spannedText.setSpan(
            StyleSpan(Typeface.BOLD),
            0, title.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //icon
        spannedText.setSpan(
            icon,
            title.length + 2, title.length + 3,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //字体大小
        spannedText.setSpan(
            RelativeSizeSpan(0.72f), spannedText.length - more.length,
            spannedText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //字体颜色
        spannedText.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.gray_mid)),
            spannedText.length - more.length, spannedText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.playlistTitle.text = spannedText
        // The adapter is taken only when the position is a valid index into playlistAdapters;
        // otherwise the list keeps the adapter it had from an earlier bind of this recycled
        // holder.
        val adapter = if (playlistPosition >= 0) {
            if (playlistPosition < viewModel.playlistAdapters.size) {
                viewModel.playlistAdapters[playlistPosition]
            } else {
                null
            }
        } else {
            null
        }
        adapter?.let {
            binding.playlistRecyclerView.adapter = it
        }
    }
}
