package com.renrovo.diva.tagmanager.manager;

import android.app.Application;

import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.diva.presentation.instantiation.project.DivaPlayerConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;

/**
 * The player with a tag-manager item in its tracking settings: the tracking configuration the
 * item names is read and parsed into the tracking map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleTagManagerTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        // the tag manager outlives a player that was not left
        SingletonTM.disposeSingletonTM();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServedTrackingConfigurationBecomesTheTrackingMap() {
        DivaPlayerConfiguration configuration = new DivaPlayerConfiguration();
        configuration.configurationFileUrl = server.url() + "/player/services/settings_tracking.xml";
        configuration.videoId = "match1";
        ActivityController<Diva> diva = PlayerRun.start(configuration);
        PlayerRun.playing(diva.get());

        Map<String, List<Map<String, Object>>> map = SingletonTM.map();
        assertEquals(Arrays.asList("player_open", "video_start", "video_end"), Arrays.asList(map.keySet().toArray()));
        assertEquals("{category=video, action=end, label={v.title}}", map.get("video_end").get(0).toString());
        assertEquals("complete", map.get("video_end").get(1).get("action"));
    }
}
