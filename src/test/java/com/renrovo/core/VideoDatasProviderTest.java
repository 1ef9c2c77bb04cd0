/*
 * Checks that the video data provider polls an address built from its settings on a local HTTP
 * server, publishes each changed document with a source the engine can play, and reports a failing
 * document once. `startProvider` wires the provider through a real injector. Its failure manager
 * and subscriber only collect into the test's lists, and its factory only reports the formats.
 * Each test first routes the server, then starts the provider, sleeps in real time until enough
 * requests have arrived, and asserts on what was collected. Teardown disposes the provider before
 * stopping the server, so polling ends first.
 */
package com.renrovo.core;

import android.app.Application;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.ProductLogger;
import com.renrovo.commons.common.TimeParser;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.Injector;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.failure.DivaFailure;
import com.renrovo.failure.Failure;
import com.renrovo.failure.interfaces.IFailureManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.path.PathComposer;
import com.renrovo.playback.interfaces.IMediaPlayer;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.SettingsProvider;
import com.renrovo.settings.VideoDataSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDatasProviderTest {
    /**
     * A fresh server per test, so routes and request counts never carry over between tests.
     */
    private LocalServer server;
    /**
     * These lists are filled by the provider's callbacks and read by the test thread, so a
     * copy-on-write list lets both use them without locking.
     */
    private final List<VideoData> published = new CopyOnWriteArrayList<>();
    private final List<Failure> failures = new CopyOnWriteArrayList<>();
    private VideoDatasProvider provider;

    @Before
    public void setUp() {
        server = LocalServer.start();
    }

    @After
    public void tearDown() {
        // The provider is null when a test failed before `startProvider`. Disposing it before the
        // server stops ends polling while requests can still be answered.
        if (provider != null)
            provider.dispose();
        server.stop();
    }

    /** The provider as ModuleDiva binds it, for the video id and path template of the settings. */
    private void startProvider(String videoId, String pathTemplate) {
        // The settings are pulled, changed and pushed back before the injector is built, so the
        // provider reads the test's video id, template and interval when it is created.
        SettingsProvider settings = new SettingsProvider(RuntimeEnvironment.getApplication());
        VideoDataSettings videoDataSettings = settings.pull(VideoDataSettings.class);
        videoDataSettings.videoId = videoId;
        videoDataSettings.url = pathTemplate;
        // Polling every 100 ms means four requests take roughly 400 ms, well inside the 5 s the
        // tests wait.
        videoDataSettings.pollMilliseconds = "100";
        settings.push(videoDataSettings);

        Injector injector = new Injector();
        injector.bind(ISettingsProvider.class).to(settings).asSingleton();
        injector.bind(IProductLogger.class).to(new ProductLogger(false, "none")).asSingleton();
        injector.bind(IPathComposer.class).to(PathComposer.class).asSingleton();
        injector.bind(ITimeParser.class).to(TimeParser.class).asSingleton();
        // The engine reports HLS and MP4, so a DASH source in a document is never chosen.
        injector.bind(IMediaPlayerFactory.class).to(new Formats("HLS", "MP4")).asSingleton();
        injector.bind(IFailureManager.class).to(new IFailureManager() {
            @Override
            public void sendFailure(Failure failure) {
                failures.add(failure);
            }
        }).asSingleton();
        // Binding the provider to its own class as a singleton makes the injector construct it
        // with the bindings above.
        injector.bind(VideoDatasProvider.class).to(VideoDatasProvider.class).asSingleton();
        provider = injector.getInstance(VideoDatasProvider.class);
        // The subscription is made before downloading starts, so the first published document is
        // not missed.
        provider.subscribe(new Observer<VideoData>() {
            @Override
            public void onNext(VideoData videoData) {
                published.add(videoData);
            }
        });
        provider.restartDownloadVideoData();
    }

    @Test
    public void pollsTheComposedPathAndPublishesEachChangedDocumentWithAPlayableSource() throws Exception {
        // The first two answers are the same document, the later ones carry a new title.
        final AtomicInteger requests = new AtomicInteger();
        // Every path under the prefix counts as a request, but only `/match7.xml` is answered 200.
        // Answers 1 and 2 carry "Kick-off", and answers 3 and later carry "Second half".
        server.route("/player/polled/", exchange -> {
            int n = requests.incrementAndGet();
            LocalServer.send(exchange, exchange.getRequestURI().getPath().endsWith("/match7.xml") ? 200 : 404,
                    "application/xml", "<video><videoId>match7</videoId><title>" + (n <= 2 ? "Kick-off" : "Second half")
                            + "</title><assetState>2</assetState><videoSources>"
                            + "<videoSource format=\"DASH\"><uri>" + server.url() + "/s/manifest.mpd</uri></videoSource>"
                            + "<videoSource format=\"HLS\"><uri>" + server.url() + "/s/master.m3u8</uri><DVRType>limited</DVRType></videoSource>"
                            + "</videoSources></video>");
        });
        // The `{V.ID}` placeholder of the template is expected to become the video id, so the
        // provider requests `/player/polled/match7.xml`.
        startProvider("match7", server.url() + "/player/polled/{V.ID}.xml");

        // This waits at most 100 × 50 ms = 5 s and stops as soon as four requests were served: two
        // of each title.
        for (int i = 0; i < 100 && requests.get() < 4; i++)
            Thread.sleep(50);

        assertTrue(requests.get() >= 4);
        // Four answers give only two publications, because a repeated identical document is not
        // published again: answers 1 and 2 give "Kick-off", and answers 3 and 4 give "Second
        // half".
        assertEquals(2, published.size());
        assertEquals("Kick-off", published.get(0).title);
        assertEquals("Second half", published.get(1).title);
        // the first source of a format the engine plays is the one to play, with its DVR type
        VideoData videoData = published.get(1);
        // The DASH source comes first in the document but is not among the engine's formats, so
        // the HLS source is picked. Its `DVRType` of limited is expected as `dvrType` 2.
        assertEquals(server.url() + "/s/master.m3u8", videoData.originaVideoSource);
        assertEquals(videoData.originaVideoSource, videoData.videosource);
        assertEquals("HLS", videoData.videoFormat);
        assertEquals(2, videoData.dvrType);
        assertTrue(failures.isEmpty());
    }

    @Test
    public void aDocumentMissingFromTheStartIsOneSevereFailureWhilePollingGoesOn() throws Exception {
        // Every request on this route fails with 404, whatever the video id.
        final AtomicInteger requests = new AtomicInteger();
        server.route("/player/missing/", exchange -> {
            requests.incrementAndGet();
            LocalServer.send(exchange, 404, "text/plain", "not found");
        });
        startProvider("nothing", server.url() + "/player/missing/{V.ID}.xml");

        // The test waits for at least three requests, so that polling is seen to go on after the
        // first failure.
        for (int i = 0; i < 100 && requests.get() < 3; i++)
            Thread.sleep(50);

        assertTrue(requests.get() >= 3);
        assertTrue(published.isEmpty());
        // Three or more failing requests still give exactly one failure, and it is a severe
        // `VideoDataRequestFailed`.
        assertEquals(1, failures.size());
        assertTrue(failures.get(0) instanceof DivaFailure.VideoDataRequestFailed);
        assertEquals(Failure.Severity.Severe, failures.get(0).getSeverity());
    }

    /** The formats of the engine, which is all the provider asks of the video plugin. */
    private static class Formats implements IMediaPlayerFactory {
        private final List<String> formats;

        Formats(String... formats) {
            // `Arrays.asList` gives a fixed-size list backed by the arguments, handed out as is by
            // `getSupportVideoFormat`.
            this.formats = Arrays.asList(formats);
        }

        @Override
        public IMediaPlayer create(android.content.Context context, android.net.Uri source) {
            throw new UnsupportedOperationException();
        }

        @Override
        public IMediaPlayer create(android.content.Context context, String source) {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<String> getSupportVideoFormat() {
            return formats;
        }

        @Override
        public void notifyVideoDataError() {
        }

        @Override
        public String getVideoPluginVersion() {
            return "";
        }
    }
}
