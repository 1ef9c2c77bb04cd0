/*
 * Splits a command text into a name and a map of lower-cased parameter names, fills an HtmlCommand
 * from videoid, modal and, for the absolute seek form, time, and hands it to the config's
 * open-video-link command when that command can execute it. Unknown names and missing required
 * values are logged as warnings and dropped.
 */
package com.renrovo.overlay.html;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.overlays.data.HtmlCommand;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the commands of the HTML overlay pages with ModuleHtmlConfig's open-video-link command.
 * A command is a name and its parameters in query form, e.g.
 * "video_link?videoId=match2&amp;modal=true" or
 * "video_link_seek_abs?videoId=match2&amp;modal=false&amp;time=2016-05-01T20:15:00"; a leading
 * D3_COMMAND_PLACEHOLDER is ignored. Names and parameter names are case-insensitive, values keep
 * their case (time is upper-cased, as the player's absolute deep links are).
 */
public class HtmlCommandInterpreter implements IHtmlCommandInterpreter {
    private static final String VIDEO_LINK = "video_link";
    private static final String VIDEO_LINK_SEEK_ABS = "video_link_seek_abs";

    @IInjector.Inject private ModuleHtmlConfig config;
    @IInjector.Inject private IProductLogger divaLogger;

    @Override
    public void doCommands(String sourceName, String commandText) {
        String text = commandText.trim();
        // The test is made on the lower-cased text, but the cut uses the placeholder's length, so
        // the prefix is removed whatever its case.
        if (text.toLowerCase().startsWith(HtmlContentFormatter.D3_COMMAND_PLACEHOLDER))
            text = text.substring(HtmlContentFormatter.D3_COMMAND_PLACEHOLDER.length());

        int q = text.indexOf('?');
        // Trailing slashes are dropped, so "video_link/" is read as "video_link".
        String name = (q < 0 ? text : text.substring(0, q)).replaceAll("/+$", "");
        Map<String, String> parameters = parameters(q < 0 ? "" : text.substring(q + 1));

        HtmlCommand command = new HtmlCommand();
        command.videoId = value(parameters, "videoid");
        // parseBoolean ignores case and gives false for an empty value, so modal=TRUE sets
        // modalMode, and a command without modal leaves it false.
        command.modalMode = Boolean.parseBoolean(value(parameters, "modal"));
        if (name.equalsIgnoreCase(VIDEO_LINK_SEEK_ABS))
            command.videoLinkPosition = value(parameters, "time").toUpperCase();
        else if (!name.equalsIgnoreCase(VIDEO_LINK))
            command = null;

        // value never returns null, so a missing videoId or time arrives here as an empty string.
        if (command == null || command.videoId.equals("")
                || (name.equalsIgnoreCase(VIDEO_LINK_SEEK_ABS) && command.videoLinkPosition.equals(""))) {
            divaLogger.deliverLog(LoggingLevel.STANDARD, "Unknown or incomplete command '" + commandText + "' from '" + sourceName + "'", "warning", "html commands");
            return;
        }
        if (config.openVideoLinkCommand.canExecute(command))
            config.openVideoLinkCommand.execute(command);
    }

    private static Map<String, String> parameters(String query) {
        Map<String, String> result = new HashMap<String, String>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name are skipped, and a repeated name keeps its
            // last value.
            if (eq > 0)
                result.put(pair.substring(0, eq).toLowerCase(), decode(pair.substring(eq + 1)));
        }
        return result;
    }

    private static String value(Map<String, String> parameters, String name) {
        String value = parameters.get(name);
        return value == null ? "" : value.trim();
    }

    private static String decode(String text) {
        try {
            // URLDecoder also turns '+' into a space, so "a+b" becomes "a b".
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
