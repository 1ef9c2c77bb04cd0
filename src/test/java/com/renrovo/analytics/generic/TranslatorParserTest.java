/*
 * Feeds a small mapping XML to TranslatorParser and checks the GenericMapper built for each track
 * type. A log provider records only error messages, so the one parse error can be counted.
 */
package com.renrovo.analytics.generic;

import com.renrovo.commons.common.ILogProvider;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.ProductLogger;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TranslatorParserTest {

    /**
     * video_play lists dimension 2 before dimension 1, plus one dimension whose index is not a
     * number; video_close has no children.
     */
    private static final String MAPPING = "<actions>"
            + "<track type=\"video_play\">"
            + "<event category=\"video\" action=\"play\" label=\"{videoTitle}\"/>"
            + "<dimension index=\"2\" value=\"{videoId}\"/>"
            + "<dimension index=\"x\" value=\"{broken}\"/>"
            + "<dimension index=\"1\" value=\"{videoType}\"/>"
            + "<metric index=\"1\" value=\"{video_duration}\"/>"
            + "</track>"
            + "<track type=\"video_close\"/>"
            + "</actions>";

    @Test
    public void mappingIsReadPerEventTypeAndBadIndexesAreSkipped() {
        ProductLogger logger = new ProductLogger(true, "debug");
        final List<String> errors = new ArrayList<>();
        logger.registerLogProvider("test", new ILogProvider() {
            @Override public void logError(String header, String message, LoggingLevel level) { errors.add(message); }
            @Override public void logDebug(String header, String message, LoggingLevel level) { }
            @Override public void logInfo(String header, String message, LoggingLevel level) { }
            @Override public void logVerbose(String header, String message, LoggingLevel level) { }
            @Override public void logWarning(String header, String message, LoggingLevel level) { }
        });

        ITranslator translator = new TranslatorParser(logger).parse(MAPPING);

        GenericMapper play = translator.getMapper("video_play");
        assertEquals("{category=video, action=play, label={videoTitle}}", play.getParamMappings().toString());
        // Dimensions come out ordered by index, 1 before 2, whatever their order in the XML; the
        // index x is dropped.
        assertEquals("{1={videoType}, 2={videoId}}", play.getDimensions().toString());
        assertEquals("{1={video_duration}}", play.getMetrics().toString());
        // Exactly one error is logged, naming the event type, for the one bad index.
        assertEquals("[FAILED TO PARSE INT FROM STRING IN TYPE EVENT video_play]", errors.toString());

        GenericMapper close = translator.getMapper("video_close");
        // A track with no children still gets a mapper, with empty maps.
        assertTrue(close.getParamMappings().isEmpty() && close.getDimensions().isEmpty());
        // A type absent from the mapping has no mapper at all.
        assertNull(translator.getMapper("video_pause"));
    }
}
