/*
 * Builds an ITranslator from XML by turning each track element directly under an actions element
 * into a GenericMapper, registered under the track's type attribute. The first event element
 * inside a track supplies parameter mappings from its attributes. Dimension and metric elements
 * supply numbered entries keyed by their integer index attribute. An index that is not an integer
 * is logged at debug level and that entry is skipped, and parsing continues.
 */
package com.renrovo.analytics.generic;

import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class TranslatorParser implements IParser<ITranslator> {

    /**
     * parse calls this logger with no null check, both on document failure and on bad indexes.
     */
    private IProductLogger logger = null;

    public TranslatorParser(IProductLogger logger) {
        this.logger = logger;
    }

    @Override
    public ITranslator parse(String content) {
        // jsoup's XML parser keeps tags and nesting as written instead of applying HTML rules, and
        // the base URI is empty.
        Document doc = Jsoup.parse(content, "", Parser.xmlParser());
        Translator result = new Translator();
        // crawl down to actions -> track
        if (doc == null) {
            logger.deliverLog(LoggingLevel.DEBUG, "failed parsing document", "error", "translator_parser");
        } else {
            // The child combinator matches only track elements whose direct parent is an actions
            // element.
            Elements list = doc.select("actions > track");
            for (Element track : list) {
                GenericMapper mapper = new GenericMapper();
                String type = track.attr("type");
                // getElementsByTag searches all descendants of the track, so an event nested
                // deeper still counts. Only the first match in document order is used.
                Iterator<Element> eventNode = track.getElementsByTag("event").iterator();

                // only the first event node is parsed; dimensions and metrics are read only when it exists
                if (eventNode.hasNext()) {
                    Element event = eventNode.next();
                    // this is a map
                    // with attr key -> value

                    for (Attribute map : event.attributes()) {
                        mapper.putParamMapping(map.getKey(), map.getValue());
                    }

                    // Dimensions are searched under the track rather than the event, so they may
                    // sit anywhere inside it, but they are read only when an event exists.
                    Elements elements = track.getElementsByTag("dimension");

                    for (Element element:elements) {
                        String index = element.attr("index"), value = element.attr("value");
                        try {
                            // For example, index="3" value="x" stores dimension 3 as "x". A
                            // non-numeric or missing index throws NumberFormatException, which is
                            // caught and logged below.
                            mapper.putDimension(Integer.parseInt(index), value);
                        } catch (NumberFormatException e ) {
                            logger.deliverLog(LoggingLevel.DEBUG, "FAILED TO PARSE INT FROM STRING IN TYPE EVENT " + type , "error", "translator_parser");
                        }

                    }

                    elements = track.getElementsByTag("metric");

                    for (Element element:elements) {
                        String index = element.attr("index"), value = element.attr("value");
                        try {
                            // Metrics follow the same index rules as dimensions, for example
                            // index="5" stores metric 5.
                            mapper.putMetric(Integer.parseInt(index), value);
                        } catch (NumberFormatException e ) {
                            logger.deliverLog(LoggingLevel.DEBUG, "FAILED TO PARSE INT FROM STRING IN TYPE EVENT " + type , "error", "translator_parser");
                        }
                    }
                }

                // A track with no event element still registers a mapper, which stays empty.
                result.registerMapper(type, mapper);

            }
        }

        return result;
    }
}
