/*
 * Deserialises the whole text into a TDMFMessage with one shared Gson, then flattens the items of
 * all sections into one list of Videos, in order. The shared Gson carries a DateTime adapter.
 * Every parse failure, including a bad date, ends as IllegalArgumentException. imageTag and
 * sizeIdentifier pick which of an item's images gives the thumbnail address.
 */
package com.renrovo.videolist.dataretrievers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.tdmf.Item;
import com.renrovo.commons.tdmf.Section;
import com.renrovo.commons.tdmf.TDMFMessage;
import com.renrovo.videolist.models.Video;
import com.renrovo.videolist.models.Videos;

import org.joda.time.DateTime;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a TDMF message (JSON): one Video per item of its sections, from the item's Title, the Url
 * of its image with the given name and size, its Url, ID and StateLabel. A text that is not a TDMF
 * message throws IllegalArgumentException; a message without items gives Videos.empty. Its dates
 * (BuildDate, an item's DateTime) are ISO 8601 texts.
 */
public class VideoParserTdmf implements IParser<Videos> {
    private final String imageTag;
    private final String sizeIdentifier;

    public VideoParserTdmf(String imageTag, String sizeIdentifier) {
        this.imageTag = imageTag;
        this.sizeIdentifier = sizeIdentifier;
    }

    /**
     * Static and built once; Gson instances can be shared between threads, so all parsers use this
     * one.
     */
    private static final Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new JsonDeserializer<DateTime>() {
        @Override
        public DateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            try {
                // Joda's DateTime parses an ISO 8601 text. A malformed text throws a runtime
                // exception, which is rewrapped as JsonParseException so that parse turns it into
                // IllegalArgumentException.
                return new DateTime(json.getAsString());
            } catch (RuntimeException e) {
                throw new JsonParseException("not a date: " + json, e);
            }
        }
    }).create();

    @Override
    public Videos parse(String content) {
        TDMFMessage message;
        try {
            message = gson.fromJson(content, TDMFMessage.class);
        } catch (JsonParseException e) {
            throw new IllegalArgumentException("not a TDMF message", e);
        }
        // Gson gives null for an empty text. A message without Sections is rejected as well.
        if (message == null || message.Sections == null)
            throw new IllegalArgumentException("not a TDMF message");

        List<Video> videos = new ArrayList<Video>();
        for (Section section : message.Sections)
            for (Item item : section.Items)
                videos.add(new Video(item.Title, item.imageFor(imageTag, sizeIdentifier).Url, item.Url, item.ID, item.StateLabel));
        // The shared empty instance is returned when the sections hold no items.
        return videos.isEmpty() ? Videos.empty : new Videos(videos);
    }
}
