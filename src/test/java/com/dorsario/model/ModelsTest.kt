/*
 * Checks model parsing: a Video read from one JSON document and written back, an Analytics parcel
 * round trip, and how Gson fills Plan, UserProfile and Playlist fields from number flags and from
 * absent keys.
 */
package com.dorsario.model

import android.os.Parcel
import com.dorsario.AppTestRunner
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ModelsTest {
    @Test
    fun videoReadsOneJsonDocumentAndWritesItBack() {
        // isSeries comes in as the number 1 and reads true; yearReleased is absent and reads 0.
        val json = """{"id":"7","name":"Night Harbor","tags":["sea"],"durationMin":95,"isSeries":1,"poster":{}}"""
        val video = Video.fromJSON(json)
        assertEquals(listOf("7", "Night Harbor", listOf("sea"), 95, true, 0),
            listOf(video.id, video.name, video.tags, video.durationMin, video.isSeries(), video.yearReleased))
        // Any content after the first object makes fromJSON return null rather than the first
        // document.
        assertNull(Video.fromJSON("$json {}"))
        // toString output parses back to the same string, so it serves as the video's JSON form.
        assertEquals(video.toString(), Video.fromJSON(video.toString()).toString())
    }

    @Test
    fun analyticsParcelRoundTripKeepsItsFields() {
        // Written in the order the creator reads them, string, long, string, long;
        // setDataPosition(0) rewinds before each read.
        val written = Parcel.obtain().apply { writeString("play"); writeLong(7); writeString("Night Harbor"); writeLong(42); setDataPosition(0) }
        val copy = Parcel.obtain().apply { Analytics.CREATOR.createFromParcel(written).writeToParcel(this, 0); setDataPosition(0) }
            .let { Analytics.CREATOR.createFromParcel(it) }
        assertEquals(listOf("play", 7L, "Night Harbor", 42L), listOf(copy.key, copy.videoId, copy.title, copy.userId))
    }

    @Test
    fun onlyOneCountsAsTrueAndMissingValuesReadAsDefaults() {
        val gson = Gson()
        val plans = gson.fromJson("""[{"is_app":1,"is_subscription":2},{}]""", Array<Plan>::class.java)
        // Only 1 counts as true: 2 and an absent key both read false.
        assertEquals(listOf(true, false, false, false), plans.flatMap { listOf(it.isApp, it.isSubscription) })
        val profiles = gson.fromJson("""[{"account_status":5,"is_free_rider":1,"id":3},{"is_free_rider":2}]""", Array<UserProfile>::class.java)
        // The second profile lacks status and id, so they read 0 and 0L, and its flag of 2 reads
        // false.
        assertEquals(listOf(5, true, 3L, 0, false, 0L), profiles.flatMap { listOf(it.accountStatus, it.isFreeRider, it.getId()) })
        val playlist = gson.fromJson("{}", Playlist::class.java)
        assertEquals(listOf(0L, listOf<Video>()), listOf(playlist.id, playlist.videos))
    }
}
