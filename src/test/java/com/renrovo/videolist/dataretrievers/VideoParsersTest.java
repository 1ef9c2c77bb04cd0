/*
 * Feeds each video feed parser a text in the wrong format and an empty but valid feed. The first
 * must throw IllegalArgumentException, and the second must return the shared Videos.empty
 * instance. It runs as a plain JUnit test, without Robolectric.
 */
package com.renrovo.videolist.dataretrievers;

import com.renrovo.commons.common.ProductLogger;
import com.renrovo.path.PathComposer;
import com.renrovo.videolist.models.Videos;

import org.junit.Test;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/**
 * The video list shows its "no video" caption for a feed that is not one, or has no videos: the
 * parsers throw IllegalArgumentException, or give Videos.empty.
 */
public class VideoParsersTest {

    @Test
    public void aTextThatIsNotAFeedIsRefusedAndAnEmptyFeedHasNoVideos() {
        VideoParserMRSS mrss = new VideoParserMRSS(new ProductLogger(false, "none"), "", new PathComposer());
        VideoParserTdmf tdmf = new VideoParserTdmf("video_thumbnail_mini", "xhdpi");

        refused(mrss, "<!DOCTYPE html><html><body><a href=\"x\">not a feed</a></body></html>");
        // The TDMF parser refuses both an RSS document and a JSON array, while the JSON object
        // below, with one empty section, is accepted.
        refused(tdmf, "<rss><channel></channel></rss>");
        refused(tdmf, "[{\"ID\": \"x\"}]");

        // assertSame requires the one Videos.empty object, not an equal empty result.
        assertSame(Videos.empty, mrss.parse("<rss version=\"2.0\"><channel><title>none yet</title></channel></rss>"));
        assertSame(Videos.empty, tdmf.parse("{\"ID\": \"clips\", \"Sections\": [{\"ID\": \"s\", \"Items\": []}]}"));
    }

    private static void refused(com.renrovo.commons.common.IParser<Videos> parser, String text) {
        try {
            parser.parse(text);
            // fail throws an AssertionError, which the catch below does not take, so a text that
            // parses fails the test.
            fail("parsed: " + text);
        } catch (IllegalArgumentException expected) {
        }
    }
}
