/*
 * Rewrites videoData.videosource in place through up to three steps, each feeding the next: path
 * composition, the embedded entitlement and the token service call. The settings are pulled on
 * every call, so a change to StreamingProtectionSettings applies to the next video.
 */
package com.renrovo.tokenisation.token;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextRequester;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IProtectionProvider;
import com.renrovo.entitlement.embedded.ModuleEmbeddedEntitlement;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.StreamingProtectionSettings;

/**
 * Turns the video data's source into the address the player opens, in this order: with
 * allowPathResolver its path tokens are composed (the video data's fields as "v." entries); when
 * the entitlement is needed the entitlement session gives the address (or refuses it); when the
 * streaming protection is enabled the address is sent (POST, as text) to the token service at
 * tokenServiceUrl, whose answer is the tokenised address. A service that fails or answers nothing
 * gives "", so the source is never played without its check.
 */
public class ProtectionProvider implements IProtectionProvider {
    /**
     * Used for both the connect timeout and the read timeout of the token request, 15 seconds
     * each.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    @IInjector.Inject
    private IPathComposer pathComposer;
    @IInjector.Inject
    private ISettingsProvider settings;
    @IInjector.Inject
    private IProductLogger logger;
    @IInjector.Inject
    private ModuleEmbeddedEntitlement entitlement;

    @Override
    public void protectContent(boolean needEntitlement, boolean allowPathResolver, boolean waitForResult, VideoData videoData) {
        String source = videoData.videosource;
        if (allowPathResolver)
            source = pathComposer.compose(source, videoData);
        // Stored before the entitlement step, so the entitlement is handed video data that already
        // holds the composed source.
        videoData.videosource = source;

        if (needEntitlement)
            source = entitlement.protect(videoData);

        StreamingProtectionSettings protection = settings.pull(StreamingProtectionSettings.class);
        // An empty source, or one starting with "tokenFail", skips the service and is stored
        // unchanged. The service address itself goes through path composition with the video data,
        // so it can carry the video's fields.
        if (protection.enabled && !source.equals("") && !source.startsWith("tokenFail"))
            source = tokenise(pathComposer.compose(protection.tokenServiceUrl, videoData), source);
        videoData.videosource = source;
    }

    private String tokenise(String serviceUrl, String source) {
        HttpTextRequester requester = new HttpTextRequester();
        requester.setConnectionTimeout(TIMEOUT_MILLIS);
        requester.setReadTimeout(TIMEOUT_MILLIS);
        // The source is sent as the request body. A failed request gives an Exceptional without a
        // value, which becomes "" just like an empty answer. Whitespace around the answer is
        // trimmed.
        Exceptional<String> answer = requester.getContent(serviceUrl, source);
        String tokenised = answer.hasValue() ? answer.value().trim() : "";
        if (tokenised.equals(""))
            logger.deliverLog(LoggingLevel.STANDARD, "Error tokenising the video source at '" + serviceUrl
                    + "' (defined in configuration streamingProtection/tokenServiceUrl)", "error", "streamingprotection");
        return tokenised;
    }
}
