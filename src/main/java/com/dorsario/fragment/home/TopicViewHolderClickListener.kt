package com.dorsario.fragment.home

import android.view.View
import com.dorsario.fragment.playlist.VideoViewHolderV2
import com.dorsario.util.SharedManager

/**
 * The two constructors allow only a TopicViewHolder or a VideoViewHolderV2 to be stored; onClick
 * dispatches on which one it holds.
 */
class TopicViewHolderClickListener : View.OnClickListener {

    private var any: Any? = null
    private var positionVal = 0
    private var pos = 0

    /**
     * positionVal is the playlist index and pos the item position within it, both fixed at bind
     * time.
     */
    constructor(v: TopicViewHolder, position1: Int, position2: Int) {
        any = v
        positionVal = position1
        pos = position2
    }

    constructor(v: VideoViewHolderV2, position1: Int, position2: Int) {
        any = v
        positionVal = position1
        pos = position2
    }

    override fun onClick(v: View) {
        any?.apply {
            when (this) {
                is TopicViewHolder -> {
                    // Nothing is emitted when no topic exists at that position.
                    viewModel.getTopic(positionVal, pos)?.apply {
                        SharedManager.selectTopicPub.onNext(this)
                    }
                }
                is VideoViewHolderV2 -> {
                    viewModel.onClickVideo(positionVal, pos)
                }
            }
        }
    }
}
