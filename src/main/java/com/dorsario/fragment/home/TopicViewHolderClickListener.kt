/*
 * Routes a click on a playlist cell using the indices captured at bind time. A topic cell
 * publishes its topic through the shared subject. A video cell asks its view model to handle the
 * video.
 */
package com.dorsario.fragment.home

import android.view.View
import com.dorsario.fragment.playlist.VideoViewHolderV2
import com.dorsario.util.SharedManager

class TopicViewHolderClickListener : View.OnClickListener {

    /**
     * Held as Any so that either holder type fits; onClick tells them apart by type, and if
     * neither type matches nothing happens.
     */
    private var holder: Any? = null
    private var playlistIndex = 0
    private var itemPosition = 0

    /**
     * playlistIndex is the playlist index and itemPosition the item position within it, both fixed
     * at bind time.
     */
    constructor(holder: TopicViewHolder, playlistIndex: Int, itemPosition: Int) {
        this.holder = holder
        this.playlistIndex = playlistIndex
        this.itemPosition = itemPosition
    }

    constructor(holder: VideoViewHolderV2, playlistIndex: Int, itemPosition: Int) {
        this.holder = holder
        this.playlistIndex = playlistIndex
        this.itemPosition = itemPosition
    }

    override fun onClick(v: View) {
        holder?.apply {
            when (this) {
                is TopicViewHolder -> {
                    // The viewModel here is the holder's own, and a null topic at those indices
                    // publishes nothing.
                    viewModel.getTopic(playlistIndex, itemPosition)?.apply {
                        SharedManager.selectTopicPub.onNext(this)
                    }
                }
                is VideoViewHolderV2 -> {
                    viewModel.onClickVideo(playlistIndex, itemPosition)
                }
            }
        }
    }
}
