/*
 * Feeds the parser whole XML documents and checks the fields it fills: element text, attributes,
 * the nested audio track, event and source lists, parsed times and the numeric DVR type. The
 * second case shows the defaults for absent elements. The third shows that a bad time field, or a
 * root other than video, gives the shared VideoData.Invalid object instead of an exception or a
 * partly filled result.
 */
package com.renrovo.commons.interactive;

import com.renrovo.commons.common.ProductLogger;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class VideoDataXmlParserTest {

    /**
     * One live asset that covers every field the first test reads; the third test replaces a
     * single value in it, so one field turns bad while the rest stay valid.
     */
    private static final String LIVE_VIDEO = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<video>"
            + "<videoId>match-2041</videoId>"
            + "<title>Final: Rovers v United</title>"
            + "<description>Live from the stadium</description>"
            + "<assetId>A-77</assetId>"
            + "<category1>football</category1>"
            + "<assetState>2</assetState>"
            + "<mode360>UpDown360</mode360>"
            + "<is360>false</is360>"
            + "<thumbnailUrl>http://127.0.0.1/thumb.png</thumbnailUrl>"
            + "<timeCodeIn>20160612150000000</timeCodeIn>"
            + "<trimIn>0:01:30.500</trimIn>"
            + "<trimOut>1:45:00</trimOut>"
            + "<preroll template=\"http://127.0.0.1/ads/pre\"/>"
            + "<audioTracks default=\" en \">"
            + "<audioTrack id=\"1\" displayName=\"English\" lang=\"en\" enabled=\"true\">Stadium</audioTrack>"
            + "<audioTrack id=\"2\" displayName=\"Italiano\" lang=\"it\" enabled=\"false\">Commento</audioTrack>"
            + "</audioTracks>"
            + "<events><event id=\"kickoff\" start=\"20160612150500000\" end=\"20160612155000000\"/></events>"
            + "<videoSources>"
            + "<videoSource format=\"HLS\" offset=\"0\"><uri>http://127.0.0.1/live/master.m3u8</uri><DVRType>limited</DVRType></videoSource>"
            + "<videoSource format=\"DASH\" offset=\"0\"><uri>http://127.0.0.1/live/manifest.mpd</uri><DVRType>none</DVRType></videoSource>"
            + "</videoSources>"
            + "</video>";

    private final VideoDataXmlParser parser = new VideoDataXmlParser(new ProductLogger(false, "debug"));

    @Test
    public void liveVideoDataIsParsed() {
        VideoData vd = parser.parse(LIVE_VIDEO);

        assertEquals("match-2041", vd.videoid);
        assertEquals("Final: Rovers v United", vd.title);
        assertEquals("A-77", vd.AssetID);
        assertEquals("football", vd.category1);
        assertEquals(2, vd.assetState);
        assertEquals("UpDown360", vd.mode360);
        assertFalse(vd.is360);
        // 2016-06-12 15:00:00 UTC
        assertEquals(1465743600000L, vd.timeCodeIn.toInstant().getMillis());
        // 0:01:30.500 is 90 s plus 500 ms, so 90500 ms.
        assertEquals(90500L, vd.trimIn.toStandardDuration().getMillis());
        // 1:45:00 is 105 minutes, which is 6300 s or 6300000 ms.
        assertEquals(6300000L, vd.trimOut.toStandardDuration().getMillis());
        assertEquals("http://127.0.0.1/ads/pre", vd.preroll);

        // The default attribute " en " comes back as "en", so the spaces around it are trimmed.
        assertEquals("en", vd.audioTracks.Default);
        assertEquals(2, vd.audioTracks.audioTrack.size());
        assertEquals("it", vd.audioTracks.audioTrack.get(1).lang);
        assertFalse(vd.audioTracks.audioTrack.get(1).enabled);
        // The label is taken from the element text, not from displayName.
        assertEquals("Stadium", vd.audioTracks.audioTrack.get(0).label);

        assertEquals(1, vd.events.events.size());
        // The event start is 300000 ms (five minutes) after timeCodeIn, and both are written in
        // the same 17-digit form.
        assertEquals(1465743900000L, vd.events.events.get(0).start.getMillis());

        assertEquals(2, vd.videosources.videosources.size());
        VideoData.VideoSource hls = vd.videosources.videosources.get(0);
        assertEquals("HLS", hls.format);
        assertEquals("http://127.0.0.1/live/master.m3u8", hls.uri);
        // live video: DVRType limited is 2, none is 3
        assertEquals(2, hls.dvrType);
        assertEquals(3, vd.videosources.videosources.get(1).dvrType);
    }

    @Test
    public void missingFieldsTakeTheirDefaults() {
        // A VOD document with only an id and one source, so every other field has to fall back to
        // its default.
        VideoData vd = parser.parse("<video><videoId>vod-1</videoId>"
                + "<videoSources><videoSource format=\"MP4\"><uri>http://127.0.0.1/v.mp4</uri><DVRType>none</DVRType></videoSource></videoSources>"
                + "</video>");

        assertEquals("vod-1", vd.videoid);
        assertEquals("", vd.title);
        // no asset state: VOD
        assertEquals(3, vd.assetState);
        assertEquals("MONOSCOPIC360", vd.mode360);
        // the player anchors every position at timeCodeIn, so it is set even when absent
        assertNotNull(vd.timeCodeIn);
        assertEquals(0L, vd.trimIn.toStandardDuration().getMillis());
        assertTrue(vd.audioTracks.audioTrack.isEmpty());
        // DVRType counts for live video only; VOD is always full (1)
        assertEquals(1, vd.videosources.videosources.get(0).dvrType);
    }

    @Test
    public void badFieldOrNoVideoGivesInvalid() {
        // assertSame is used because every failure returns the one shared Invalid instance, so
        // callers can test for it by reference.
        assertSame(VideoData.Invalid, parser.parse(LIVE_VIDEO.replace("20160612150000000", "yesterday")));
        assertSame(VideoData.Invalid, parser.parse(LIVE_VIDEO.replace("0:01:30.500", "ninety seconds")));
        assertSame(VideoData.Invalid, parser.parse("<clip><videoId>x</videoId></clip>"));
    }
}
