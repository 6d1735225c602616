/*
 * Applies a bookmark API response to one video: on success it copies the server's bookmarked flag
 * onto the video, otherwise it throws ApiError with the response message so the stream fails.
 */
package com.dorsario.fragment.home

import com.dorsario.cloud.ApiError
import com.dorsario.cloud.BookmarkResponse
import com.dorsario.cloud.ObjectApiResponse
import com.dorsario.model.VideoV2

import io.reactivex.rxjava3.functions.Consumer

internal class BookmarkResultConsumer(private val video: VideoV2) :
    Consumer<ObjectApiResponse<BookmarkResponse>> {
    override fun accept(t: ObjectApiResponse<BookmarkResponse>) {
        if (t.isSuccess) {
            video.isBookmarked = t.data.bookmarked
        } else {
            throw ApiError(t.msg)
        }
    }
}
