/*
 * Builds DivaExoplayer players that share one adaptive-streaming configuration taken from the core
 * settings. The injector fills the annotated fields and then calls created(). created() reads the
 * injected settings and logger, so those fields must be set first. It turns Kbps strings into bit
 * rates by multiplying by 1024 and writes them into the shared AdaptiveStreamingSettings. Each
 * create call hands that same object to a new player and stores the player's plugin version for
 * getVideoPluginVersion.
 */
package renrovo.playback.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;
import com.renrovo.playback.interfaces.IMediaPlayer;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;
import com.renrovo.settings.DivaCoreSettings;
import com.renrovo.settings.ISettingsProvider;

import renrovo.exoplayer.library.AdaptiveStreamingSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExoplayerPlayerFactory implements IMediaPlayerFactory {

    @IInjector.Inject
    private Activity activity;

    /**
     * This one instance is filled in by created() and passed to every player this factory builds.
     */
    private AdaptiveStreamingSettings adaptiveStreamingSettings = new AdaptiveStreamingSettings();
    /**
     * This stays empty until the first create call; after that it holds the version reported by
     * the most recently created player.
     */
    private String version = "";
    private List<String> supportFormats = new ArrayList<>();
    private DivaCoreSettings coreSettings;

    @IInjector.InjectCompleted
    @SuppressWarnings("unused")
    protected void created() {
        coreSettings = settings.pull(DivaCoreSettings.class);

        // An unset maximum means no cap. Otherwise Kbps is multiplied by 1024, so "2000" becomes
        // 2,048,000.
        adaptiveStreamingSettings.maxBitrate = isNullOrEmpty(coreSettings.maxBitrateKbps)
                ? Long.MAX_VALUE
                : Long.parseLong(coreSettings.maxBitrateKbps) * 1024;
        // An unset minimum or starting rate becomes 0.
        adaptiveStreamingSettings.minBitrate = isNullOrEmpty(coreSettings.minBitrateKbps)
                ? 0L
                : Long.parseLong(coreSettings.minBitrateKbps) * 1024;
        adaptiveStreamingSettings.startingBitrate = isNullOrEmpty(coreSettings.startingBitrateKbps)
                ? 0L
                : Long.parseLong(coreSettings.startingBitrateKbps) * 1024;
        adaptiveStreamingSettings.allowStreamsLargerThanView = coreSettings.allowStreamsLargerThanView;

        // An empty extension1 leaves problematicDecoderNames at whatever value the settings object
        // already had.
        if (!isNullOrEmpty(coreSettings.extension1)) {
            adaptiveStreamingSettings.problematicDecoderNames = coreSettings.extension1;
        }

        if (!isNullOrEmpty(coreSettings.extension2)) {
            // This expects "min,starting,max" in Kbps, and each part is trimmed. For example,
            // "500, 1000, 3000" gives 512000, 1024000 and 3072000. String.split drops trailing
            // empty parts, so "1,2," yields two parts and logs the format error.
            String[] v = coreSettings.extension2.split(",");
            if (v.length == 3) {
                final String minString = v[0].trim();
                final String startString = v[1].trim();
                final String maxString = v[2].trim();
                // Either all three values are applied or none are; a single unparsable part leaves
                // all three fields unchanged and logs a syntax error.
                if (isValidLongTag(minString) && isValidLongTag(startString) && isValidLongTag(maxString)) {
                    adaptiveStreamingSettings.problematicDecoderMinBitrate = Long.parseLong(minString) * 1024;
                    adaptiveStreamingSettings.problematicDecoderStartingBitrate = Long.parseLong(startString) * 1024;
                    adaptiveStreamingSettings.problematicDecoderMaxBitrate = Long.parseLong(maxString) * 1024;
                }
                else {
                    logger.deliverLog(LoggingLevel.STANDARD, "Settings file: wrong syntax for 'extension2' (it should be " +
                                    "'min,starting,max' bitrates in Kbps)\nSection: video. Parameter: extension2",
                            "error", "DIVA_EXOPLAYER");
                }
            }
            else
                logger.deliverLog(LoggingLevel.STANDARD, "Settings file: wrong parameter format for 'extension2' (it should be " +
                                "'min,starting,max' bitrates in Kbps)\nSection: video. Parameter: extension2",
                        "error", "DIVA_EXOPLAYER");
        }

        if (!isNullOrEmpty(coreSettings.extension3)) {
            // Only "true" or "false" in any letter case is accepted. Any other value is logged,
            // and the field is left unchanged.
            if (isValidBoolean(coreSettings.extension3))
                adaptiveStreamingSettings.honourNoAdaptiveStreamingCapability = coreSettings.extension3.toLowerCase().equals("true");
            else
                logger.deliverLog(LoggingLevel.STANDARD, "Settings file: wrong parameter format for 'extension3' (it should be " +
                                "a boolean)\nSection: video. Parameter: extension3",
                        "error", "DIVA_EXOPLAYER");
        }
    }

    @IInjector.Inject
    private IProductLogger logger;

    @IInjector.Inject
    private ViewGroup rootView;

    @IInjector.Inject
    private ModuleDivaConfig divaConfig;

    @IInjector.Inject
    private ISettingsProvider settings;

    @Override
    public IMediaPlayer create(Context ctx, Uri source) throws IOException {
        // The source argument is not used here. The player is built only from the injected logger,
        // subtitle layout, root view and the shared streaming settings.
        IMediaPlayer videoView = new DivaExoplayer(ctx, logger, divaConfig.subtitleLayout, rootView, adaptiveStreamingSettings);
        // This is overwritten on every create, so it always reflects the latest player.
        version = videoView.getVideoVersionPlugin();
        return videoView;
    }

    @Override
    public IMediaPlayer create(Context ctx, String source) throws IOException {
        IMediaPlayer videoView = new DivaExoplayer(ctx, logger, divaConfig.subtitleLayout, rootView, adaptiveStreamingSettings);
        version = videoView.getVideoVersionPlugin();
        return videoView;
    }

    @Override
    public void notifyVideoDataError() {

    }

    @Override
    public List<String> getSupportVideoFormat() {
        // The field is replaced on each call with a fixed-size list from Arrays.asList, so callers
        // cannot add or remove entries.
        supportFormats = Arrays.asList("HLS", "IIS", "MP4", "DASH");
        return supportFormats;
    }

    @Override
    public String getVideoPluginVersion() {
        return version;
    }

    private Boolean isNullOrEmpty(String s) {
        // A string made only of whitespace counts as non-empty.
        return (s == null || s.equals(""));
    }

    /**
     * A leading sign is accepted, so "-5" passes. A value outside the long range fails like any
     * non-number.
     */
    private Boolean isValidLongTag(String longString){
        try {
            Long.parseLong( longString );
        } catch( NumberFormatException e ) {
            return false;
        }
        return true;
    }

    private Boolean isValidBoolean(String value){
        // The value is not trimmed, so " true" is rejected while "TRUE" passes.
        return (value.toLowerCase().equals("true") || value.toLowerCase().equals("false"));
    }

}
