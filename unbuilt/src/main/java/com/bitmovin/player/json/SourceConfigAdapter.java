/*
 * Converts player source configurations to and from Gson JSON objects, using the same keys in both
 * directions. The stream URL sits under one key named for its type, and deserialize tries dash,
 * hls, smooth, then progressive, failing when none is present. Optional poster, title,
 * description, VR, thumbnail, metadata and one DRM entry follow, with nested objects passed
 * through the Gson context. When the requested type is OfflineSourceConfig, four extra keys for
 * the DRM key, cache directory, state file and offline restriction are read through the static
 * helpers, and serialize writes them for every OfflineSourceConfig.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.drm.PlayReadyConfig;
import com.bitmovin.player.api.drm.WidevineConfig;
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.api.vr.VrConfig;
import com.bitmovin.player.api.vr.VrContentType;
import com.bitmovin.player.offline.f;
import com.google.android.exoplayer2.C;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SourceConfigAdapter implements JsonSerializer<SourceConfig>, JsonDeserializer<SourceConfig> {

    /**
     * Holds the JSON key names shared by serialize and deserialize. The four stream-type keys also
     * mark the source type.
     */
    private interface Constant {
        String DASH = "dash";
        String HLS = "hls";
        String SMOOTH = "smooth";
        String PROGRESSIVE = "progressive";

        String DRM = "drm";
        String DRM_KEY = "drm_key";
        String CACHE_DIR = "cache_dir";
        String STATE_FILE = "state_file";
        String RESTRICT_TO_OFFLINE = "restrict_to_offline";

        String WIDEVINE = "widevine";
        String PLAYREADY = "playready";
    }

    /**
     * Deserialize a SourceConfig object from JSON. To be used by Gson for parsing.
     */
    @Override
    public SourceConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    throws JsonParseException {
        JsonObject o = json.getAsJsonObject();

        String source;
        SourceType type;

        // Only the first matching key counts. An object holding both dash and hls yields a DASH
        // source, and the hls URL is ignored.
        if (o.has(Constant.DASH)) {
            source = o.getAsJsonPrimitive(Constant.DASH).getAsString();
            type = SourceType.Dash;
        } else if (o.has(Constant.HLS)) {
            source = o.getAsJsonPrimitive(Constant.HLS).getAsString();
            type = SourceType.Hls;
        } else if (o.has(Constant.SMOOTH)) {
            source = o.getAsJsonPrimitive(Constant.SMOOTH).getAsString();
            type = SourceType.Smooth;
        } else if(o.has(Constant.PROGRESSIVE)) {
            source = o.getAsJsonPrimitive(Constant.PROGRESSIVE).getAsString();
            type = SourceType.Progressive;
        } else  {
            // An object with none of the four keys is rejected here, including one that serialize
            // wrote for a type outside its switch.
            throw new JsonParseException("No source is provided");
        }

        SourceConfig config;
        // Handle the special case when we're deserializing an offline source config
        if (typeOfT.equals(OfflineSourceConfig.class)) {
            config = createOfflineSourceConfig(context, o, source, type);
        } else {
            // Any other requested type, including SourceConfig itself, gets a plain config, and
            // the offline keys are ignored.
            config = new SourceConfig(source, type);
        }

       // Each field below is set only when its key is present, so an absent key leaves whatever
       // the new config already holds.
       if (o.has("poster")) {
            String poster = o.getAsJsonPrimitive("poster").getAsString();
            config.setPosterSource(poster);
        }

        // persistentPoster lives in a nested options object, which serialize writes only together
        // with a poster.
        if (o.has("options")) {
            JsonObject options = o.getAsJsonObject("options");

            if (options.has("persistentPoster")) {
                config.setPosterPersistent(options.getAsJsonPrimitive("persistentPoster").getAsBoolean());
            }

        }

        if (o.has("title")) {
            String title = o.getAsJsonPrimitive("title").getAsString();
            config.setTitle(title);
        }

        if (o.has("description")) {
            String description = o.getAsJsonPrimitive("description").getAsString();
            config.setDescription(description);
        }

        if (o.has("vr")) {
            VrConfig vrConfig = context.deserialize(o.get("vr"), VrConfig.class);
            // A null result leaves the VR config unset. The thumbnail track below, by contrast, is
            // set even when the context returns null.
            if (vrConfig != null) {
                config.setVrConfig(vrConfig);
            }
        }

        if (o.has("thumbnailTrack")) {
            ThumbnailTrack track = context.deserialize(o.get("thumbnailTrack"), ThumbnailTrack.class);
            config.setThumbnailTrack(track);
        }

        if (o.has("metadata")) {
            // Each value is read with getAsString, so metadata values must be JSON primitives.
            // Numbers and booleans arrive in their string form.
            JsonObject jsonObject = o.get("metadata").getAsJsonObject();
            Map<String, String> metadata = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                metadata.put(entry.getKey(), entry.getValue().getAsString());
            }
            config.setMetadata(metadata);
        }

        // A widevine entry, else a playready entry, is read back, as serialization writes them;
        // any other DRM type is ignored.
        if (o.has(Constant.DRM)) {
            JsonObject drm = o.getAsJsonObject(Constant.DRM);
            // When both entries exist, widevine wins and playready is dropped. With neither,
            // playready is probed and the has check below fails.
            String drmType = drm.has(Constant.WIDEVINE) ? Constant.WIDEVINE : Constant.PLAYREADY;
            if (drm.has(drmType)) {
                 JsonObject drmData = drm.getAsJsonObject(drmType);
                 // LA_URL is required inside the entry; without it getAsJsonPrimitive returns null
                 // and the chain throws.
                 String licenseUrl = drmData.getAsJsonPrimitive("LA_URL").getAsString();
                 // The entry name alone picks the config class, and the license URL comes from
                 // LA_URL in either case.
                 DrmConfig drmConfig = drmType.equals(Constant.WIDEVINE) ? new WidevineConfig(licenseUrl) : new PlayReadyConfig(licenseUrl);
                 if (drmData.has("headers")) {
                     // parseHeaders receives the whole entry object and reads its headers array
                     // itself.
                     HashMap<String, String> httpHeaders = parseHeaders(drmData);
                     drmConfig.setHttpHeaders(httpHeaders);
                 }
                 config.setDrmConfig(drmConfig);
            }
        }

        return config;
    }

    /**
     *  Determine if the offline source is restricted to offline.
     */
    private static boolean isRestrictedToOffline(JsonObject json) {
        // A missing key means the source is not restricted. A present value must be a JSON
        // primitive that reads as a boolean.
        if (json.has(Constant.RESTRICT_TO_OFFLINE)) {
            return json.getAsJsonPrimitive(Constant.RESTRICT_TO_OFFLINE).getAsBoolean();
        } else {
            return false;
        }
    }

    /**
     *  Deserialize the DRM ID from the given JSON object.
     */
    private static byte[] deserializeDrmKey(JsonDeserializationContext context, JsonObject o) {
        // An absent key gives null. Otherwise the context decodes the value as a byte array, the
        // same type serialize writes under this key.
        return o.has(Constant.DRM_KEY) ? context.<byte[]>deserialize(o.get(Constant.DRM_KEY), byte[].class) : null;
    }

    /**
     *   Deserialize the cache dir from the given JSON object.
     */
    private static File deserializeCacheDir(JsonDeserializationContext context, JsonObject o) {
        // This follows the same pattern as the DRM key: null when the key is absent, otherwise a
        // File decoded by the context.
        return o.has(Constant.CACHE_DIR) ? context.<File>deserialize(o.get(Constant.CACHE_DIR), File.class) : null;
    }

    /**
     *   Deserialize the state file from the given JSON object.
     */
    private static File deserializeStateFile(JsonDeserializationContext context, JsonObject o) {
        return o.has(Constant.STATE_FILE) ? context.<File>deserialize(o.get(Constant.STATE_FILE), File.class) : null;
    }

    /**
     * Parse Headers from Json element
     */
    private HashMap<String,String> parseHeaders(JsonObject drm) {
        // Expects an array of objects, each with name and value primitives. Pairs with an empty
        // name are skipped, and a repeated name keeps its last value because HashMap.put
        // overwrites.
        JsonArray headers = drm.getAsJsonArray("headers");
        HashMap<String,String> httpHeaders = new HashMap<>();
        for (JsonElement element : headers) {
            JsonObject header = element.getAsJsonObject();
            String name = header.getAsJsonPrimitive("name").getAsString();
            String value = header.getAsJsonPrimitive("value").getAsString();
            if (name != null && !name.isEmpty() && value != null) {
                httpHeaders.put(name, value);
            }
        }
        return httpHeaders;
    }

    /**
     * Serialize a SourceConfig object to a JSON object
     */
    @Override
    public JsonElement serialize(SourceConfig src, Type type, JsonSerializationContext context) {
        JsonObject o = new JsonObject();

        // Only these four types write a URL key. A type that matches no case writes none, and
        // deserialize would then reject the object.
        switch (src.getType()) {
            case Dash:
                o.addProperty(Constant.DASH, src.getUrl());
                break;
            case Hls:
                o.addProperty(Constant.HLS, src.getUrl());
                break;
            case Smooth:
                o.addProperty(Constant.SMOOTH, src.getUrl());
                break;
            case Progressive:
                o.addProperty(Constant.PROGRESSIVE, src.getUrl());
                break;
        }


        // options is written only together with a poster and carries persistentPoster as a
        // boolean.
        if (src.getPosterSource() != null) {
            o.addProperty("poster", src.getPosterSource());

            JsonObject options = new JsonObject();
            options.addProperty("persistentPoster", src.isPosterPersistent());
            o.add("options", options);
        }

        if (src.getTitle() != null) {
            o.addProperty("title", src.getTitle());
        }

        if (src.getDescription() != null) {
            o.addProperty("description", src.getDescription());
        }

        ThumbnailTrack thumbnailTrack = src.getThumbnailTrack();
        if (thumbnailTrack != null) {
            o.add("thumbnailTrack", context.serialize(thumbnailTrack));
        }

        // The single DRM config is wrapped in a list for serializeDrmConfigs. If it is neither
        // widevine nor playready, or has no license URL, drm is written as an empty object, which
        // deserialize reads back as no DRM.
        if (src.getDrmConfig() != null) {
            List<DrmConfig> drmConfigs = new ArrayList<>();
            drmConfigs.add(src.getDrmConfig());
            o.add(Constant.DRM, serializeDrmConfigs(drmConfigs));
        }

        // NOTE: We don't want to put VR onto JSON if there is no VR
        if (src.getVrConfig() != null &&
                src.getVrConfig().getVrContentType() != VrContentType.None) {

            o.add("vr", context.serialize(src.getVrConfig()));
        }

        // Gson writes the metadata map as a JSON object whose members deserialize rebuilds into a
        // string map.
        if (src.getMetadata() != null) {
            o.add("metadata", context.serialize(src.getMetadata()));
        }


        // The four offline keys are written for any OfflineSourceConfig, but deserialize reads
        // them only when it is asked for OfflineSourceConfig exactly.
        if (src instanceof OfflineSourceConfig) {
            OfflineSourceConfig offlineSourceConfig = (OfflineSourceConfig) src;

            byte[] drmId = offlineSourceConfig.getDrmId();
            File cacheDir = f.a(offlineSourceConfig);
            File stateFile = f.b(offlineSourceConfig);
            boolean restrictedToOffline = offlineSourceConfig.isRestrictToOffline();

            o.add(Constant.DRM_KEY, context.serialize(drmId));
            o.add(Constant.CACHE_DIR, context.serialize(cacheDir));
            o.add(Constant.STATE_FILE, context.serialize(stateFile));
            o.add(Constant.RESTRICT_TO_OFFLINE, context.serialize(restrictedToOffline));
        }

        return o;
    }

    /*
     * Serializes the given drmConfig into JSON.
     */
    private JsonObject serializeDrmConfigs(List<DrmConfig> drmConfigs) {
        JsonObject drmObject = new JsonObject();

        for (DrmConfig drmConfig : drmConfigs) {
            String drmType = null;
            // UUIDs are compared with == against the two known constants. A config that matches
            // neither keeps drmType null and is skipped below.
            if (drmConfig.getUuid() == WidevineConfig.UUID) {
                drmType = Constant.WIDEVINE;
            }
            if (drmConfig.getUuid() == C.PLAYREADY_UUID) {
                drmType = Constant.PLAYREADY;
            }

            if (drmType != null && drmConfig.getLicenseUrl() != null) {
                JsonObject drmDataObject = new JsonObject();
                drmDataObject.addProperty("LA_URL", drmConfig.getLicenseUrl());

                // headers is omitted when the map is null or empty, and deserialize then leaves
                // the HTTP headers unset.
                if (drmConfig.getHttpHeaders() != null && drmConfig.getHttpHeaders().size() > 0) {
                    JsonArray headersArray = new JsonArray();

                    for (Map.Entry<String, String> entry : drmConfig.getHttpHeaders().entrySet()) {
                        JsonObject headerObject = new JsonObject();
                        headerObject.addProperty("name", entry.getKey());
                        headerObject.addProperty("value", entry.getValue());

                        headersArray.add(headerObject);
                    }

                    drmDataObject.add("headers", headersArray);
                }

                // Each entry is keyed by its type name, giving for example {"widevine": {"LA_URL":
                // ..., "headers": [{"name": ..., "value": ...}]}}, the shape deserialize reads
                // back.
                drmObject.add(drmType, drmDataObject);
            }
        }

        return drmObject;
    }

    /**
     * Create an OfflineSourceConfig from the offline fields of the given JSON object.
     */
    private static OfflineSourceConfig createOfflineSourceConfig(
                   JsonDeserializationContext context, JsonObject o, String source, SourceType type) {
        // Each missing offline key yields null, or false for the restriction flag, so a JSON
        // object with none of them still builds a config.
        byte[] drmKey = deserializeDrmKey(context, o);
        File cacheDir = deserializeCacheDir(context, o);
        File stateFile = deserializeStateFile(context, o);
        boolean restrictToOffline = isRestrictedToOffline(o);

        return new OfflineSourceConfig(source, type, drmKey, cacheDir, stateFile, restrictToOffline, null);
    }
}
