/*
 * Carries a starter's intent through to the player activity. onCreate reads the extras, then moves
 * to a pool thread, because both steps that follow are network calls. There it downloads the
 * settings XML and parses it into a Configuration. If that worked, it also fetches the video data
 * to learn whether the video is a 360 one. The results go back to the UI thread, which either
 * starts Diva or Diva360 with the extras plus the derived modes and then finishes, or shows a
 * blocking error dialog. onServer rewrites every address before it is fetched, and parse, isList
 * and parameters build the Configuration.
 */
package com.renrovo.diva.presentation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.ProductLogger;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.interactive.VideoDataXmlParser;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.core.DivaBaseLauncher;
import com.renrovo.core.ExtraKeys;
import com.renrovo.path.PathComposer;
import com.renrovo.playback.bootstrap.Configuration;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity the starters open. It downloads the settings file named by EXTRA_URL_CONFIGURATION
 * (off the UI thread), turns it into a Configuration, decides the tablet and full modes, and starts
 * Diva, or Diva360 when the video data says the video is a 360 one, with every launcher extra plus
 * the configuration and the modes. When the settings cannot be loaded it shows EXTRA_ERROR_MESSAGE
 * and closes.
 *
 * <p>The settings file is XML: each child of the root element is a section, each child of a
 * section a parameter with its value as text. A section whose children are all &lt;item&gt;
 * elements is a list section, one map per item. Section and parameter names are lower-cased.
 */
public class DivaLauncher extends DivaBaseLauncher {

    private static final String DEFAULT_ERROR_MESSAGE = "The player configuration could not be loaded";
    private static final String LIST_ITEM = "item";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An intent without extras gets an empty Bundle, so the getString calls below return null
        // instead of throwing.
        final Bundle extra = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        final String settingsUrl = extra.getString(ExtraKeys.EXTRA_URL_CONFIGURATION);
        // A missing video id becomes "", which is the value V.ID is filled with in the video data
        // path.
        final String videoId = extra.getString(ExtraKeys.EXTRA_VIDEOID) == null ? "" : extra.getString(ExtraKeys.EXTRA_VIDEOID);

        ThreadPoolScheduler.instance.schedule(new Runnable() {
            @Override
            public void run() {
                final Exceptional<Configuration> configuration = loadConfiguration(settingsUrl);
                // The 360 check runs only after the settings loaded, because its address comes
                // from them. It stays on the pool thread because it downloads the video data.
                final boolean video360 = configuration.hasValue() && isVideo360(configuration.value(), videoId);
                UiThreadScheduler.instance.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left while the downloads ran, so neither the player
                        // nor a dialog is started from a finishing activity.
                        if (isFinishing())
                            return;
                        if (configuration.hasValue())
                            startPlayer(extra, configuration.value(), video360);
                        else
                            showError(extra.getString(ExtraKeys.EXTRA_ERROR_MESSAGE));
                    }
                });
            }
        });
    }

    private void startPlayer(Bundle extra, Configuration configuration, boolean video360) {
        // Only the activity class differs between the flat and the 360 player; the extras are the
        // same for both.
        Intent intent = new Intent(this, video360 ? Diva360.class : Diva.class);
        // The video id, deep links, custom values, credentials and network message go on as the
        // starter put them.
        intent.putExtras(extra);
        intent.putExtra(ExtraKeys.EXTRA_CONFIGURATION, configuration);
        // Tablet mode follows the smallest screen width: a device whose smallest width is 600 dp
        // counts as a tablet, one at 599 dp does not.
        intent.putExtra(ExtraKeys.EXTRA_MODE_TABLET, getResources().getConfiguration().smallestScreenWidthDp >= 600);
        intent.putExtra(ExtraKeys.EXTRA_FULL_MODE, isFullMode(configuration));
        intent.putExtra(ExtraKeys.EXTRA_MODE_VIDEO360, video360);
        intent.putExtra(ExtraKeys.EXTRA_MODE_FROM_LAUNCHER, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // The launcher finishes right after starting the player, so it does not stay below the
        // player in the back stack.
        finish();
    }

    private void showError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog can't be dismissed by back or by tapping outside, so the OK button, which
        // also finishes the activity, is the only way out.
        builder.setCancelable(false);
        // The starter's message is shown when it has one; a null or empty message falls back to
        // the default text.
        builder.setMessage(message == null || message.equals("") ? DEFAULT_ERROR_MESSAGE : message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DivaLauncher.this.finish();
            }
        });
        builder.create().show();
    }

    /**
     * Full mode (the full layout and controls on any screen) when the settings file's behaviour
     * section says so with fullMode "true".
     */
    private static boolean isFullMode(Configuration configuration) {
        Map<String, String> behaviour = configuration.configurationMap.get("behaviour");
        // The section and key are looked up in lower case because parse lower-cases every name.
        // Any letter case of "true" counts; any other value, or a missing section, gives false.
        return behaviour != null && "true".equalsIgnoreCase(behaviour.get("fullmode"));
    }

    /**
     * Whether the video data of the video says it is a 360 video. The video data address is the
     * videoData section's videoDataPath with its tokens ({V.ID} and the player's own) filled as
     * the player fills them. When it cannot be read the flat player starts and reports the video
     * data failure itself.
     */
    private static boolean isVideo360(Configuration configuration, String videoId) {
        Map<String, String> videoDataSection = configuration.configurationMap.get("videodata");
        String path = videoDataSection == null ? null : videoDataSection.get("videodatapath");
        // Without a video data path in the settings, the flat player is chosen.
        if (path == null || path.equals(""))
            return false;
        PathComposer pathComposer = new PathComposer();
        // Only the V.ID token is set here; the composed path then has its host rewritten by
        // onServer before the download.
        pathComposer.setEntry("V.ID", videoId);
        Exceptional<String> content = new HttpTextProvider().getContent(onServer(pathComposer.compose(path)));
        if (!content.hasValue())
            return false;
        VideoData videoData = new VideoDataXmlParser(new ProductLogger(false, "none")).parse(content.value());
        return videoData.is360;
    }

    private static Exceptional<Configuration> loadConfiguration(String settingsUrl) {
        // A missing address is reported as a failure like any other, so onCreate shows the error
        // dialog.
        if (settingsUrl == null || settingsUrl.equals(""))
            return Exceptional.wrong(new IllegalArgumentException("no settings file address"));
        Exceptional<String> content = new HttpTextProvider().getContent(onServer(settingsUrl));
        // The download's own exception is passed on unchanged.
        if (!content.hasValue())
            return Exceptional.wrong(content.exception());
        // Any exception from parsing, including the empty-file one thrown below, becomes a failed
        // Exceptional instead of escaping the pool thread.
        try {
            return Exceptional.right(parse(content.value()));
        } catch (Exception e) {
            return Exceptional.wrong(e);
        }
    }

    private static Configuration parse(String settingsXml) {
        // Jsoup's XML parser keeps tag names as written, so the lower-casing below is what makes
        // the lookups case-insensitive.
        Document document = Jsoup.parse(settingsXml, "", Parser.xmlParser());
        // The first element of the document is taken as the root, and its child elements are the
        // sections.
        Element root = document.children().first();
        if (root == null)
            throw new IllegalArgumentException("empty settings file");

        Configuration configuration = new Configuration();
        for (Element section : root.children()) {
            String sectionName = section.tagName().toLowerCase(Locale.ENGLISH);
            // Example: a videoData section holding videoDataPath becomes configurationMap
            // "videodata" mapped to {"videodatapath": its text}. A section with two item children
            // becomes two maps in configurationMapList.
            if (isList(section)) {
                List<Map<String, String>> items = new ArrayList<Map<String, String>>();
                for (Element item : section.children())
                    items.add(parameters(item));
                // A section name that appears twice replaces the earlier section, since put
                // overwrites. Repeated parameter names in parameters behave the same way.
                configuration.configurationMapList.put(sectionName, items);
            } else {
                configuration.configurationMap.put(sectionName, parameters(section));
            }
        }
        return configuration;
    }

    private static boolean isList(Element section) {
        // An empty section becomes a plain section with no parameters, not an empty list.
        if (section.children().isEmpty())
            return false;
        // A single child with another tag makes the whole section a plain one. For example,
        // children item, item, other give one map in which the two items share the single key
        // "item" and the last one wins.
        for (Element child : section.children())
            if (!child.tagName().equalsIgnoreCase(LIST_ITEM))
                return false;
        return true;
    }

    private static Map<String, String> parameters(Element element) {
        Map<String, String> parameters = new HashMap<String, String>();
        for (Element parameter : element.children())
            parameters.put(parameter.tagName().toLowerCase(Locale.ENGLISH), parameter.text().trim());
        return parameters;
    }

    /**
     * The address with its host replaced by the server that the system property "ott.server"
     * names, when it is set (this machine's stand-in for the outside hosts); unchanged otherwise.
     */
    private static String onServer(String address) {
        String server = System.getProperty("ott.server");
        // Without the property, every address is fetched as given.
        if (server == null || server.equals(""))
            return address;
        try {
            URL url = new URL(address);
            // getFile is the path together with its query. The fragment, which getFile drops, is
            // put back with its '#'.
            String file = url.getFile() + (url.getRef() != null ? "#" + url.getRef() : "");
            // Trailing slashes of the server are stripped so the path's leading slash is not
            // doubled: server S/ and path /a?b give S/a?b. The scheme, host and port of the
            // address are all replaced by the server text.
            return server.replaceAll("/+$", "") + file;
        } catch (Exception e) {
            // An address that does not parse as a URL is fetched unchanged.
            return address;
        }
    }
}
