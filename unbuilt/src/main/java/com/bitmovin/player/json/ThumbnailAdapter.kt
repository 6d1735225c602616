/*
 * Maps a Thumbnail onto a flat JSON object keyed start, end, x, y, w, h, url and text, and back
 * again. Both methods use the same key names: width and height are stored under w and h, and the
 * uri is kept as its string form, which Uri.parse turns back into a Uri on reading.
 */
package com.bitmovin.player.json

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * @suppress
 *
 * Serializes and deserializes Thumbnail objects to and from JSON.
 */
class ThumbnailAdapter : JsonSerializer<Thumbnail>, JsonDeserializer<Thumbnail> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Thumbnail {
        val obj = json.asJsonObject

        // The keys start, end, url and text are required: a missing one makes get return null, and
        // the asDouble or asString call after it then throws.
        val start = obj["start"].asDouble
        val end = obj["end"].asDouble

        val x = obj.getInt("x")
        val y = obj.getInt("y")

        val width = obj.getInt("w")
        val height = obj.getInt("h")

        val uri = Uri.parse(obj["url"].asString)
        val text = obj["text"].asString

        return Thumbnail(start, end, x, y, width, height, uri, text)
    }

    override fun serialize(src: Thumbnail, typeOfSrc: Type, context: JsonSerializationContext): JsonObject {
        val obj = JsonObject()

        obj.addProperty("start", src.start)
        obj.addProperty("end", src.end)

        obj.addProperty("url", src.uri.toString())
        obj.addProperty("text", src.text)

        obj.addInt("x", src.x)
        obj.addInt("y", src.y)

        obj.addInt("w", src.width)
        obj.addInt("h", src.height)

        return obj
    }
}
