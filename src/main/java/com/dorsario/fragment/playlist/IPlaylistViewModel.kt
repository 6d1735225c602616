/*
 * Declares the lookups, poster width and click callbacks through which playlist screens read
 * playlists and videos by position and report taps.
 */
package com.dorsario.fragment.playlist

import com.dorsario.model.PlaylistV2
import com.dorsario.model.VideoV2

interface IPlaylistViewModel {

    fun getPlaylist(playlistPosition: Int): PlaylistV2?
    fun getVideoCount(playlistPosition: Int = 0): Int
    fun getVideo(playlistPosition: Int, videoPosition: Int): VideoV2?

    val posterWidth: Int

    fun onClickBookmark(playlistPosition: Int, videoPosition: Int)
    fun onClickVideo(playlistPosition: Int, videoPosition: Int)

}
