/*
 * Turns tracking configuration XML into a TagManagerObject using jsoup's XML parser. Each track
 * type collects the attribute maps of all its event elements. LinkedHashMaps keep both the order
 * of the types and the order of the attributes as they appear in the document.
 */
package com.renrovo.diva.tagmanager.manager;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses a tracking configuration, the XML of actions > track[type] > event, into a
 * TagManagerObject: each track's type maps to the attributes of each of its event elements, in
 * document order. A document without an actions element gives null.
 */
public class ParserEventObject {
    private final IProductLogger logger;

    public ParserEventObject(IProductLogger logger) {
        this.logger = logger;
    }

    public TagManagerObject parse(String content) {
        // Null content is parsed as an empty document, which has no actions element, so the result
        // is null.
        Document doc = Jsoup.parse(content == null ? "" : content, "", Parser.xmlParser());
        if (doc.select("actions").isEmpty()) {
            logger.deliverLog(LoggingLevel.DEBUG, "no actions in the tracking configuration", "error", "tracking");
            return null;
        }
        // Keyed by the type attribute; the key order follows the first appearance of each type.
        Map<String, List<Map<String, Object>>> trackingMap = new LinkedHashMap<String, List<Map<String, Object>>>();
        // Only tracks that are direct children of an actions element are read; tracks anywhere
        // else are ignored.
        for (Element track : doc.select("actions > track")) {
            String type = track.attr("type");
            // attr returns "" for a missing attribute, so a track with no type and a track with an
            // empty type are both skipped.
            if (type.equals("")) {
                logger.deliverLog(LoggingLevel.DEBUG, "a track without a type is left out of the tracking configuration", "error", "tracking");
                continue;
            }
            // Tracks with the same type share one list, and the events of a later track are
            // appended after those of the earlier one.
            List<Map<String, Object>> events = trackingMap.get(type);
            if (events == null) {
                events = new ArrayList<Map<String, Object>>();
                trackingMap.put(type, events);
            }
            // getElementsByTag searches all descendants, so event elements nested deeper inside a
            // track count as well.
            for (Element event : track.getElementsByTag("event")) {
                Map<String, Object> parameters = new LinkedHashMap<String, Object>();
                // Each event's attributes become one parameter map. An event without attributes
                // still adds an empty map, which means one push with no values.
                for (Attribute attribute : event.attributes())
                    parameters.put(attribute.getKey(), attribute.getValue());
                events.add(parameters);
            }
        }
        return new TagManagerObject(trackingMap);
    }
}
