/*
 * Holds a catalogue video or series entry read from JSON, with lists of people, pictures,
 * trailers, episodes, seasons and call-to-action buttons. Gson takes its key names from
 * @SerializedName. fromJSON and toString instead build a Moshi reflection adapter, which ignores
 * those Gson annotations and uses the Java field names as keys. Several getters replace a null
 * field with 0, an empty string or a new empty list and store it, so those getters never return
 * null. The other list getters can return null.
 */
package com.dorsario.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

public class Video {

    @SerializedName("actor")
    private List<String> actor;
    @SerializedName("awards")
    private List<String> awards;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("classification")
    private int classification;
    @SerializedName("country")
    private List<String> country;
    @SerializedName("cta_btns")
    private List<CallToAction> ctaBtns;
    @SerializedName("date_end")
    private String dateEnd;
    @SerializedName("date_start")
    private String dateStart;
    @SerializedName("description")
    private String description;
    @SerializedName("director")
    private List<String> director;
    @SerializedName("duration_min")
    @Nullable
    private Integer durationMin;
    @SerializedName("episode")
    @Nullable
    private Integer episode;
    @SerializedName("episodes")
    private List<Episode> episodes;
    @SerializedName("id")
    private String id;
    @SerializedName("is_free")
    private int isFree;
    @SerializedName("is_series")
    private int isSeries;
    @SerializedName("langs")
    private List<String> langs;
    @SerializedName("name")
    private String name;
    @SerializedName("name_en")
    private String nameEn;
    @SerializedName("name_local")
    private String nameLocal;
    @SerializedName("pics")
    private List<Picture> pics;
    @SerializedName("poster")
    private Picture poster;
    @SerializedName("review")
    private Review review;
    @SerializedName("season")
    @Nullable
    private Integer season;
    @SerializedName("seasons")
    private List<Season> seasons;
    @SerializedName("slug")
    private String slug;
    @SerializedName("tags")
    private List<String> tags;
    @SerializedName("trailers")
    private List<Trailer> trailers;
    @SerializedName("url")
    private String url;
    @SerializedName("year_released")
    @Nullable
    private Integer yearReleased;
    @SerializedName("is_new")
    private Integer isNew;
    @SerializedName("is_xc")
    private Integer isXC;

    /**
     * Gson and Moshi's class adapter both build the object through this no-arg constructor, so
     * these four fields start at 0 when their keys are missing. An explicit JSON null still
     * overwrites them with null, which the getters and the null checks in isNew and isXC handle.
     */
    public Video() {
        yearReleased = 0;
        durationMin = 0;
        isNew = 0;
        isXC = 0;
    }

    /**
     * Parses a single JSON object into a Video and returns null on any failure, such as malformed
     * JSON, a type mismatch, or trailing content after the object. Each failure is caught here
     * after its stack trace is printed, and a new Moshi adapter is built on every call.
     */
    public static Video fromJSON(String json) {
        JsonAdapter<Video> jsonAdapter = new Moshi.Builder().build().adapter(Video.class);
        Video video = null;
        try {
            Buffer source = new Buffer().writeUtf8(json);
            JsonReader jsonReader = JsonReader.of(source);
            Video result = jsonAdapter.fromJson(jsonReader);
            // reject trailing content after the JSON value
            if (jsonReader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed.");
            }
            // Assigned only after the trailing-content check passes, so a document that is valid
            // only in part still yields null.
            video = result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return video;
    }

    public List<String> getActor() {
        return actor;
    }

    public List<String> getAwards() {
        return awards;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getClassification() {
        return classification;
    }

    /**
     * Lazily creates and stores an empty list. getCtaBtns, getTags and getTrailers follow the same
     * pattern, so items added to the returned list persist.
     */
    public List<String> getCountry() {
        if (country == null) {
            country = new ArrayList<>();
        }
        return country;
    }

    public List<CallToAction> getCtaBtns() {
        if (ctaBtns == null) {
            ctaBtns = new ArrayList<>();
        }
        return ctaBtns;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getDirector() {
        return director;
    }

    public int getDurationMin() {
        if (durationMin == null) {
            durationMin = 0;
        }
        return durationMin;
    }

    public int getEpisode() {
        if (episode == null) {
            episode = 0;
        }
        return episode;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public String getId() {
        return id;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getIsSeries() {
        return isSeries;
    }

    public List<String> getLangs() {
        return langs;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so getName and getNameEn never return null,
     * unlike getNameLocal.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    public String getNameEn() {
        if (TextUtils.isEmpty(nameEn)) {
            nameEn = "";
        }
        return nameEn;
    }

    public String getNameLocal() {
        return nameLocal;
    }

    public List<Picture> getPics() {
        return pics;
    }

    public Picture getPoster() {
        return poster;
    }

    public Review getReview() {
        return review;
    }

    public int getSeason() {
        if (season == null) {
            season = 0;
        }
        return season;
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    public String getSlug() {
        return slug;
    }

    public List<String> getTags() {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    public List<Trailer> getTrailers() {
        if (trailers == null) {
            trailers = new ArrayList<>();
        }
        return trailers;
    }

    public String getUrl() {
        return url;
    }

    public int getYearReleased() {
        if (yearReleased == null) {
            yearReleased = 0;
        }
        return yearReleased;
    }

    /**
     * Primitive flag: only exactly 1 is true, so 2, or a missing key left at 0, gives false;
     * isSeries works the same way.
     */
    public boolean isFree() {
        return isFree == 1;
    }

    /**
     * Boxed flag checked for null first, since a JSON null replaces the constructor's 0.
     */
    public boolean isNew() {
        return isNew != null && isNew == 1;
    }

    public boolean isSeries() {
        return isSeries == 1;
    }

    public boolean isXC() {
        return isXC != null && isXC == 1;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes show through getEpisodes;
     * setSeasons does the same.
     */
    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }

    public void setSeasons(List<Season> seasons) {
        this.seasons = seasons;
    }

    @NonNull
    @Override
    public String toString() {
        // Serializes this object with the same field-name keys that fromJSON reads. Moshi leaves
        // out null fields by default, and fromJSON then keeps the constructor's 0 for the four
        // defaulted numbers.
        JsonAdapter<Video> jsonAdapter = new Moshi.Builder().build().adapter(Video.class);
        Buffer sink = new Buffer();
        try {
            jsonAdapter.toJson(JsonWriter.of(sink), this);
        } catch (IOException e) {
            // Writing to an in-memory Buffer does no real I/O, so an IOException here is treated
            // as impossible.
            throw new AssertionError(e);
        }
        return sink.readUtf8();
    }
}
