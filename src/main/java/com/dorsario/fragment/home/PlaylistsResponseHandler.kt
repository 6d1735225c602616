/*
 * Turns a playlists response into model state: it stores the list (empty when data is null),
 * rebuilds one PlaylistAdapter per playlist index, and throws ApiError on failure; its run clears
 * the loading flag.
 */
package com.dorsario.fragment.home

import com.dorsario.cloud.ApiError
import com.dorsario.cloud.ListApiResponse
import com.dorsario.model.PlaylistV2

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Function

import okhttp3.internal.toImmutableList

internal class PlaylistsResponseHandler(private val model: HomeViewModel) :
    Function<ListApiResponse<PlaylistV2>, Int>, Action {
    override fun apply(response: ListApiResponse<PlaylistV2>): Int {
        if (response.isSuccess) {
            model.playlists = response.data ?: listOf()
        } else {
            throw ApiError(response.msg)
        }

        model.playlistAdapters = model.playlists.mapIndexed { playlistIndex, _ ->
            PlaylistAdapter(model, playlistIndex)
        }.toImmutableList()

        // The constant 1 only signals that this step finished.
        return 1
    }

    override fun run() {
        model.loading.onNext(false)
    }
}
