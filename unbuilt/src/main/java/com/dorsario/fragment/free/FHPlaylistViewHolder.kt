/*
 * Shows one playlist row on the free home screen: a styled title above a horizontal list whose
 * adapter is made once per holder from the video and topic listeners and the parent width.
 * Clicking the title passes this holder to playlistListener.load, which can read playlistV2 as set
 * by the most recent bind. bind stores the playlist, builds the same bold-name, icon and small
 * gray "more" title, then gives the playlist to the adapter and refreshes it.
 */
package com.dorsario.fragment.free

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
import com.dorsario.databinding.LayoutFhPlaylistBinding
import com.dorsario.model.PlaylistV2

class FHPlaylistViewHolder(
    videoListener: FreeHomeFragment.LoadAds1, topicListener: FreeHomeFragment.LoadAds2,
    playlistListener: FreeHomeFragment.LoadAds1,
    val binding: LayoutFhPlaylistBinding,
    parentWidth: Int
): RecyclerView.ViewHolder(binding.root) {
    /**
     * Null until the first bind; after that it holds the playlist most recently bound, which is
     * what the title click handler exposes through this holder.
     */
    var playlistV2: PlaylistV2? = null

    /**
     * Created once and reused across binds; only its playlistV2 is replaced.
     */
    val adapter = FHPlaylistAdapter(videoListener, topicListener, parentWidth)

    init {
        val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.playlistRecyclerView.layoutManager = layoutManager
        binding.playlistRecyclerView.adapter = adapter
        // Keeps up to 15 off-screen item views ready so that scrolling back does not rebind them.
        binding.playlistRecyclerView.setItemViewCacheSize(15)

        binding.playlistTitle.setOnClickListener {
            playlistListener.load(this)
        }
    }

    fun bind(playlistV2: PlaylistV2) {
        this.playlistV2 = playlistV2

        val context = itemView.context
        val title = playlistV2.name ?: ""
        val more = itemView.context.getString(R.string.more)
        val icon = ImageSpan(itemView.context, R.drawable.icon_more, ImageSpan.ALIGN_BASELINE)
        // With an empty name the text is "    More": the icon covers index 2, and the small gray
        // span starts at index 4.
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

        adapter.playlistV2 = playlistV2
        // A full refresh, because the whole playlist behind the adapter is swapped in one step.
        adapter.notifyDataSetChanged()
    }
}
