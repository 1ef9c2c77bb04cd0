/*
 * Polls one JSON feed per video and turns its arrays into live collections, one per type key.
 * created() subscribes to the video data; each usable video recomposes the feed URL in start(),
 * which resets all collections and schedules a Poll when the URL changed. Each Poll reads the feed
 * on a pool thread, then, under the instance lock, parses it, lets every Feed diff its array
 * against the previous reading, and schedules itself again. getCollection() may be called at any
 * time: a collection made after a reading is filled at once from lastContent. The instance lock
 * guards feeds, lastContent, feedUrl and poll across these threads.
 */
package com.renrovo.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.renrovo.commons.common.DateTimeSerializer;
import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.commons.pushengine.PushCollection;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.models.GenericPbp;
import com.renrovo.models.Pbp;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.PushEngineSettings;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

/**
 * The push engine of the player: it reads the timeline feed of the current video's event and
 * keeps one live collection per type key ("chapterType", "pbpAndComType", "scoreType",
 * "phaseType") up to date, polling every PushEngineSettings.pollMilliseconds.
 * <p>
 * The feed is at configUrl/scope/collection.json, each part composed with the video data
 * (pushEngine section of the settings: configPath, playByPlayScopeName with lang as its culture,
 * playByPlayCollectionName).
 * It is a JSON object with one array per type key; each entry has an "Id", a "TimeCode"
 * (yyyyMMddHHmmssSSS, UTC) and a "body". Entries are matched between two readings by their Id, so
 * the collections get Add, Update and Remove for what changed. An empty configPath or collection
 * name turns the engine off.
 */
public class PushEngineProxy implements IPushEngineProxy, IDisposable {
    @IInjector.Inject private ISettingsProvider settings;
    @IInjector.Inject private IPathComposer pathComposer;
    @IInjector.Inject private IObservable<VideoData> videoDatas;
    @IInjector.Inject private IProductLogger logger;

    /**
     * One Feed per type key, made on the first getCollection call for that key and kept across
     * video changes.
     */
    private final Map<String, Feed<?>> feeds = new LinkedHashMap<String, Feed<?>>();
    private final HttpTextProvider provider = new HttpTextProvider();
    private PushEngineSettings pushEngineSettings;
    private IDisposable videoDataSubscription;
    private IDisposable poll;
    /**
     * Last feed object parsed for the current URL, or null before its first good reading; kept so
     * collections asked for later start filled.
     */
    private JsonObject lastContent;
    /**
     * URL the running polls belong to; it starts empty, so a video whose settings yield no feed
     * resets nothing.
     */
    private String feedUrl = "";
    private boolean disposed;

    /**
     * Time codes are 17 digits, year to millisecond, read in UTC.
     */
    private static final DateTimeSerializer timeCodes = new DateTimeSerializer(DateTimeFormat.forPattern("yyyyMMddHHmmssSSS").withZoneUTC());

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new JsonDeserializer<DateTime>() {
                @Override
                public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    try {
                        return timeCodes.deserializeForXml(json.getAsString());
                    } catch (IllegalArgumentException e) {
                        throw new JsonParseException(e);
                    }
                }
            })
            // A play-by-play entry of a match carries its game time, and reads as a Pbp.
            .registerTypeAdapter(GenericPbp.class, new JsonDeserializer<GenericPbp>() {
                @Override
                public GenericPbp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    // Uses the plain Gson, because passing the element back to gson as GenericPbp
                    // would reach this adapter again and recurse.
                    boolean match = json.isJsonObject() && json.getAsJsonObject().has("GameTime");
                    return plain.fromJson(json, match ? Pbp.class : GenericPbp.class);
                }
            })
            .create();
    /**
     * Declared after gson, whose adapter only reads it while deserializing, by which time it is
     * set.
     */
    private static final Gson plain = new Gson();

    @IInjector.InjectCompleted
    protected void created() {
        // Settings are read once here; start() and every Poll use this copy.
        pushEngineSettings = settings.pull(PushEngineSettings.class);
        // Both limits are 15 seconds, so a stalled request delays the next poll by at most about
        // that much per phase.
        provider.setConnectionTimeout(15000);
        provider.setReadTimeout(15000);
        videoDataSubscription = videoDatas.subscribe(new Observer<VideoData>() {
            @Override
            public void onNext(VideoData videoData) {
                // Null, Empty and Invalid video data leave the current feed and collections as
                // they are.
                if (videoData != null && videoData != VideoData.Empty && videoData != VideoData.Invalid)
                    start(videoData);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> IPushCollection<T> getCollection(String typeKey, Class<T> itemClass) {
        // A second call with the same key returns the first collection, cast unchecked to the new
        // item class; entries are still parsed with the first call's item class.
        Feed<?> feed = feeds.get(typeKey);
        if (feed == null) {
            Feed<T> created = new Feed<T>(itemClass);
            feeds.put(typeKey, created);
            if (lastContent != null)
                created.apply(typeKey, lastContent);
            return created.collection;
        }
        return (IPushCollection<T>) feed.collection;
    }

    private synchronized void start(VideoData videoData) {
        if (disposed)
            return;
        String config = pushEngineSettings.configUrl == null ? "" : pushEngineSettings.configUrl;
        String collection = pushEngineSettings.timelineCollectionName == null ? "" : pushEngineSettings.timelineCollectionName;
        // The culture of the scope is the push engine's language ("lang") when the settings give
        // one, the device's otherwise.
        String scope = pushEngineSettings.playByPlayScopeName == null ? "" : pushEngineSettings.playByPlayScopeName;
        // Every "{d.culture}" token, in any letter case, is replaced before composing;
        // quoteReplacement keeps a "$" or "\" in the culture literal. With no culture the token is
        // left for pathComposer.
        if (pushEngineSettings.culture != null && !pushEngineSettings.culture.equals(""))
            scope = scope.replaceAll("(?i)\\{d\\.culture\\}", Matcher.quoteReplacement(pushEngineSettings.culture));
        // Example: configUrl "cfg", scope "live" and collection "timeline" give compose("cfg") +
        // "/" + compose("live") + "/timeline.json"; an empty configUrl or collection name gives
        // "", which stops polling.
        String url = config.equals("") || collection.equals("") ? ""
                : pathComposer.compose(config, videoData) + "/" + pathComposer.compose(scope, videoData) + "/" + collection + ".json";
        // A new video that yields the same URL keeps the running poll and its collections
        // untouched.
        if (url.equals(feedUrl))
            return;
        feedUrl = url;
        if (poll != null)
            poll.dispose();
        poll = null;
        // Clearing lastContent and every feed means the collections stay empty until the new
        // feed's first reading, so entries of two feeds never mix.
        lastContent = null;
        for (Feed<?> feed : feeds.values())
            feed.clear();
        if (!url.equals("")) {
            logger.deliverLog(LoggingLevel.DETAILED, "push engine feed " + url, "info", "pushengine");
            // The first poll runs at once on the pool; each later one is scheduled by the Poll
            // itself.
            poll = ThreadPoolScheduler.instance.schedule(new Poll(url));
        }
    }

    /**
     * A Poll is tied to one URL and keeps rescheduling itself only while that URL is current.
     */
    private class Poll implements Runnable {
        private final String url;

        Poll(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // The HTTP read runs outside the lock, so a slow feed does not block getCollection,
            // start or dispose.
            Exceptional<String> content = provider.getContent(url);
            synchronized (PushEngineProxy.this) {
                // Stops without rescheduling when the proxy was disposed or the URL replaced,
                // which also ends a poll that was already running when its handle was disposed.
                if (disposed || !url.equals(feedUrl))
                    return;
                JsonObject root = readFeed(content, url, logger, "push engine", "pushengine");
                // A reading that failed or is not an object keeps lastContent and the collections
                // unchanged, and polling goes on.
                if (root != null) {
                    lastContent = root;
                    for (Map.Entry<String, Feed<?>> feed : feeds.entrySet())
                        feed.getValue().apply(feed.getKey(), lastContent);
                }
                // Intervals under one second are raised to 1000 ms, e.g. pollMilliseconds 0 or 250
                // polls once per second.
                int interval = Math.max(pushEngineSettings.pollMilliseconds, 1000);
                poll = ThreadPoolScheduler.instance.schedule(this, interval, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * The JSON object of a feed read from url, or null: a feed not read or not JSON is logged as
     * the name's feed, under the tag.
     */
    public static JsonObject readFeed(Exceptional<String> content, String url, IProductLogger logger, String name, String tag) {
        if (!content.hasValue()) {
            logger.deliverLog(LoggingLevel.DETAILED, name + " feed not read: " + url, "warning", tag);
            return null;
        }
        try {
            JsonElement root = new JsonParser().parse(content.value());
            // Valid JSON that is not an object, such as an array, yields null without any log
            // line.
            return root.isJsonObject() ? root.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            logger.deliverLog(LoggingLevel.STANDARD, name + " feed unreadable: " + url + " " + e.getMessage(), "error", tag);
            return null;
        }
    }

    @Override
    public synchronized void dispose() {
        // A repeated dispose returns here; a Poll already running sees disposed and stops
        // rescheduling.
        if (disposed)
            return;
        disposed = true;
        if (videoDataSubscription != null)
            videoDataSubscription.dispose();
        if (poll != null)
            poll.dispose();
        for (Feed<?> feed : feeds.values())
            feed.collection.dispose();
        provider.dispose();
    }

    /**
     * The collection of one type key, and the entries read last by their Id.
     */
    private class Feed<T> {
        final Class<T> itemClass;
        final PushCollection<T> collection = new PushCollection<T>();
        /**
         * Replaced whole on each apply, so it always holds exactly the entries of the last reading
         * that parsed.
         */
        Map<String, Entry<T>> entries = new LinkedHashMap<String, Entry<T>>();

        Feed(Class<T> itemClass) {
            this.itemClass = itemClass;
        }

        void apply(String typeKey, JsonObject content) {
            // Builds the new Id-to-entry map from the type key's array; a missing key or a
            // non-array value yields an empty map, which removes every item.
            Map<String, Entry<T>> read = new LinkedHashMap<String, Entry<T>>();
            JsonElement list = content.get(typeKey);
            if (list != null && list.isJsonArray()) {
                JsonArray array = list.getAsJsonArray();
                for (JsonElement element : array) {
                    String text = element.toString();
                    JsonElement id = element.isJsonObject() ? element.getAsJsonObject().get("Id") : null;
                    // The key is the "Id" as a string when it is a primitive, otherwise the
                    // entry's whole JSON text; two entries with one Id collapse into the later
                    // one, and an entry without an Id counts as new whenever its text changes.
                    String key = id != null && id.isJsonPrimitive() ? id.getAsString() : text;
                    Entry<T> old = entries.get(key);
                    // Unchanged text reuses the old Entry object itself, which the loop below
                    // recognises by identity and reports nothing for, and skips parsing.
                    if (old != null && old.text.equals(text)) {
                        read.put(key, old);
                        continue;
                    }
                    try {
                        read.put(key, new Entry<T>(text, gson.fromJson(element, itemClass)));
                    } catch (JsonParseException e) {
                        // A skipped entry is left out of read, so an item it used to have is
                        // removed from the collection.
                        logger.deliverLog(LoggingLevel.DETAILED, "push engine entry skipped (" + typeKey + "): " + e.getMessage(), "warning", "pushengine");
                    }
                }
            }
            // Removals go first, then adds and updates in feed order; e.g. before {A, B} and read
            // {B', C} give remove A, update B to B', add C.
            Map<String, Entry<T>> before = entries;
            entries = read;
            for (Map.Entry<String, Entry<T>> e : before.entrySet())
                if (!read.containsKey(e.getKey()))
                    collection.remove(e.getValue().item);
            for (Map.Entry<String, Entry<T>> e : read.entrySet()) {
                Entry<T> old = before.get(e.getKey());
                if (old == null)
                    collection.add(e.getValue().item);
                else if (old != e.getValue())
                    collection.update(old.item, e.getValue().item);
            }
        }

        void clear() {
            // Resets without a remove per entry: the collection is cleared in one call, and the
            // next apply reports every entry as added.
            entries = new HashMap<String, Entry<T>>();
            collection.clear();
        }
    }

    private static class Entry<T> {
        final String text;
        final T item;

        Entry(String text, T item) {
            this.text = text;
            this.item = item;
        }
    }
}
