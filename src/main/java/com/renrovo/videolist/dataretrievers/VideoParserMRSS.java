/*
 * Parses the text with jsoup's XML parser and maps every item element to a Video, in document
 * order. Missing elements give "" rather than null, because text and attr return "" when the query
 * finds nothing. Thumbnail and video addresses go through address, which joins relative ones to
 * baseUrl before path composition.
 */
package com.renrovo.videolist.dataretrievers;

import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.path.IPathComposer;
import com.renrovo.videolist.models.Video;
import com.renrovo.videolist.models.Videos;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a Media RSS feed: one Video per item, from its title, media:thumbnail url, media:content
 * url (or link), guid and media:category (or category). Relative addresses are resolved against
 * baseUrl, and path tokens in them are composed. A text that is not RSS throws
 * IllegalArgumentException; a feed without items gives Videos.empty.
 */
public class VideoParserMRSS implements IParser<Videos> {
    private final IProductLogger logger;
    private final String baseUrl;
    private final IPathComposer pathComposer;

    public VideoParserMRSS(IProductLogger logger, String baseUrl, IPathComposer pathComposer) {
        this.logger = logger;
        // Null becomes "", which address treats as having no base.
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        this.pathComposer = pathComposer;
    }

    @Override
    public Videos parse(String content) {
        Document doc = Jsoup.parse(content, "", Parser.xmlParser());
        // Either an rss element or a channel element is enough to accept the document.
        if (doc.select("rss").isEmpty() && doc.select("channel").isEmpty())
            throw new IllegalArgumentException("not a Media RSS feed");

        List<Video> videos = new ArrayList<Video>();
        for (Element item : doc.select("item")) {
            // "media|content" is jsoup's selector form for the namespaced media:content tag; only
            // the first match is used.
            String videoUrl = attr(item, "media|content", "url");
            if (videoUrl.equals(""))
                videoUrl = text(item, "link");
            String label = text(item, "media|category");
            if (label.equals(""))
                label = text(item, "category");
            videos.add(new Video(text(item, "title"), address(attr(item, "media|thumbnail", "url")), address(videoUrl), text(item, "guid"), label));
        }
        if (videos.isEmpty()) {
            logger.deliverLog(LoggingLevel.DETAILED, "Media RSS feed without items", "warning", "videolist");
            return Videos.empty;
        }
        return new Videos(videos);
    }

    private String address(String url) {
        if (url.equals("") || url.contains("://") || baseUrl.equals(""))
            return pathComposer.compose(url);
        // Exactly one slash joins the parts: baseUrl "feeds/" and url "/a.mp4" give "feeds/a.mp4"
        // before composition. Empty addresses, absolute ones (containing "://") and addresses
        // without a base are only composed.
        return pathComposer.compose(baseUrl.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", ""));
    }

    /**
     * Only the first match counts, and its text is trimmed.
     */
    private static String text(Element item, String query) {
        Element e = item.select(query).first();
        return e == null ? "" : e.text().trim();
    }

    private static String attr(Element item, String query, String name) {
        Element e = item.select(query).first();
        return e == null ? "" : e.attr(name).trim();
    }
}
