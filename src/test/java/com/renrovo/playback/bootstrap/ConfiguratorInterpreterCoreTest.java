/*
 * Checks that the configurator's interpreter turns a parsed configuration into typed settings, and
 * logs each value that is missing or malformed. The test builds Configuration maps by hand and
 * binds a logger, an activity, a settings provider and a module config in an injector. It then
 * resolves the interpreter from the injector and lets it fill the provider. Log messages reach the
 * recording provider only when the logger's bucket is delivered. Settings are then pulled by type
 * and compared, along with the exact texts that were logged.
 */
package com.renrovo.playback.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.renrovo.commons.common.ILogProvider;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.ProductLogger;
import com.renrovo.commons.ioc.Injector;
import com.renrovo.entitlement.embedded.EmbeddedEntitlementSettings;
import com.renrovo.overlay.html.external.ExternalHtmlSettings;
import com.renrovo.settings.DivaCoreSettings;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.SettingsProvider;
import com.renrovo.settings.VideoDataSettings;
import com.renrovo.settings.VideolistSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfiguratorInterpreterCoreTest {

    /**
     * Turns alternating keys and values into a map; an odd number of arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> section(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Test
    public void configurationBecomesSettingsAndMissingValuesAreLogged() {
        Configuration configuration = new Configuration();
        // The videodata section has no polling interval, so the interval falls back to 30000 ms
        // and a warning is logged.
        configuration.configurationMap.put("videodata", section("videodatapath", "http://host/{V.ID}.xml"));
        // "FALSE" in capitals still reads as false, "1500" is kept, and "abc" is rejected, leaving
        // the minimum bitrate as an empty string with an error logged.
        configuration.configurationMap.put("video", section(
                "isvrenabledfor360video", "FALSE", "maxbitratekbps", "1500", "minbitratekbps", "abc"));
        // The section holds only the secret, yet entitlement ends up enabled; the missing
        // heartbeat interval falls back to 5 minutes with a warning.
        configuration.configurationMap.put("entitlementcheck", section("secrettxt", "s3cret"));
        // The first list's "QuadMode" becomes the behaviour "switch" with "quadmode" for
        // analytics, and its polling interval defaults to "0". The second list has no wordtag, so
        // it is dropped and an error is logged.
        configuration.configurationMapList.put("videolists", new ArrayList<>(Arrays.asList(
                section("feedurl", "http://host/list.xml", "wordtag", "highlights", "behaviour", "QuadMode"),
                section("feedurl", "http://host/other.xml"))));
        // "40%" is not accepted as a width, so the width falls back to 30 and an error is logged.
        // The height defaults to 100, and "topleft" is stored as "TopLeft".
        configuration.configurationMapList.put("customoverlays", new ArrayList<>(Arrays.asList(
                section("feedurl", "http://host/page.html", "wordtag", "stats", "position", "topleft", "percentagewidth", "40%"))));

        // Session credentials come from the activity's intent extra, not from the configuration,
        // and end up in the entitlement settings.
        Intent intent = new Intent().putExtra("entitlementSessionCredentials", "user-token");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).create().get();
        ISettingsProvider settings = new SettingsProvider(activity);
        // Logs at detailed level; messages are held in a bucket until deliverLogFromBucket is
        // called.
        ProductLogger logger = new ProductLogger(true, "detailed");
        final List<String> logged = new ArrayList<>();
        // Records only errors, info and warnings, each prefixed with its level, so that the exact
        // texts can be matched.
        logger.registerLogProvider("test", new ILogProvider() {
            @Override public void logError(String header, String message, LoggingLevel level) { logged.add("error: " + message); }
            @Override public void logDebug(String header, String message, LoggingLevel level) { }
            @Override public void logInfo(String header, String message, LoggingLevel level) { logged.add("info: " + message); }
            @Override public void logVerbose(String header, String message, LoggingLevel level) { }
            @Override public void logWarning(String header, String message, LoggingLevel level) { logged.add("warning: " + message); }
        });

        // As the player activity joins it: its injector resolves the interpreter, which then
        // fills the settings; the logger delivers the bucket afterwards.
        Injector injector = new Injector();
        injector.bind(IProductLogger.class).to(logger).asSingleton();
        injector.bind(Activity.class).to(activity).asSingleton();
        injector.bind(ISettingsProvider.class).to(settings).asSingleton();
        // Holds the same configuration object that is passed to settingsInterpreter below.
        injector.bind(ModuleDivaConfig.class).to(new ModuleDivaConfig(null, "timeline.spoiler", "chapters.spoiler",
                0, 0, 0, 0, 0, 0, 0, false, false, false, false, null, configuration, false)).asSingleton();
        // The interpreter's dependencies must all be bound before this resolution.
        injector.getInstance(ConfiguratorInterpreterCore.class).settingsInterpreter(configuration);
        // Without this delivery the recording provider gets nothing, and the log assertions at the
        // end would fail.
        logger.deliverLogFromBucket();

        VideoDataSettings videoData = settings.pull(VideoDataSettings.class);
        assertEquals("http://host/{V.ID}.xml", videoData.url);
        assertEquals("30000", videoData.pollMilliseconds);

        DivaCoreSettings core = settings.pull(DivaCoreSettings.class);
        assertFalse(core.isVREnabledFor360video);
        assertEquals("1500", core.maxBitrateKbps);
        assertEquals("", core.minBitrateKbps);
        // No chapters section is configured, so chapters are off.
        assertFalse("no chapters section switches chapters off", core.chaptersEnabled);

        List<VideolistSettings> lists = settings.pullList(VideolistSettings.class);
        assertEquals(1, lists.size());
        assertEquals("switch", lists.get(0).behavior);
        assertEquals("quadmode", lists.get(0).behaviorAnalytic);
        assertEquals("0", lists.get(0).pollingInterval);

        ExternalHtmlSettings overlay = settings.pullList(ExternalHtmlSettings.class).get(0);
        assertEquals("TopLeft", overlay.position);
        assertEquals("30", overlay.widthPercentage);
        assertEquals("100", overlay.heightPercentage);

        EmbeddedEntitlementSettings entitlement = settings.pull(EmbeddedEntitlementSettings.class);
        assertTrue(entitlement.enabled);
        assertEquals("s3cret", entitlement.secretTxt);
        assertEquals("user-token", entitlement.entitlementSessionCredentials);

        // The logged list is the assertion message, so a failure shows every message that was
        // actually logged.
        assertTrue(logged.toString(), logged.contains("warning: Videodata polling interval set to default (30 secs) because the configuration is missing. Section: videoData. Parameter: pollingInterval"));
        assertTrue(logged.toString(), logged.contains("error: Settings file: error parsing bitrate value: 'abc'. Not a parsable long number, rejected.\nSection: video. Parameter: minBitrateKbps"));
        assertTrue(logged.toString(), logged.contains("error: Settings file: Missing or empty parameter for a video list (Configuration section; videoLists, parameter: items/wordTag)"));
        assertTrue(logged.toString(), logged.contains("error: Wrong value '40%' for 'stats', using 30 (percent) as default. Configuration section: customOverlays, parameter in items: percentageWidth"));
        assertTrue(logged.toString(), logged.contains("warning: Settings file: Missing or wrong value defaulting the entitlement heartbeat call to 5 minutes. Section: entitlementCheck, Parameter: heartbeatInterval"));
    }
}
