/*
 * The helpers only read. Instances and the current video come from private fields of
 * `DivaBaseActivity` (`injector`, `currentVd`) via reflection. Tracked events and the played
 * source are parsed from Robolectric's log buffer, under the tags "Diva" and "360". The helpers
 * therefore depend on those field names and log line formats, and a missing field fails the
 * calling test with an `AssertionError`. Waiting for a value that appears later goes through
 * `PlayerRun.waitFor`.
 */
package com.renrovo.diva.presentation;

import android.view.View;
import android.view.ViewGroup;

import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.ActionItem;
import com.renrovo.core.DivaBaseActivity;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.diva.presentation.instantiation.project.DivaPlayerConfiguration;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the overlay tests read from a running player: its injector's instances, its action items
 * (the menu entries), the views of its shown overlays, the video it plays and what it logged.
 */
public final class PlayerOverlays {
    /**
     * Only static helpers, so no instances.
     */
    private PlayerOverlays() {
    }

    /** The configuration of a player of the settings at that address, for the video. */
    public static DivaPlayerConfiguration configuration(String settingsUrl, String videoId) {
        DivaPlayerConfiguration configuration = new DivaPlayerConfiguration();
        configuration.configurationFileUrl = settingsUrl;
        configuration.videoId = videoId;
        return configuration;
    }

    public static <T> T instance(DivaBaseActivity activity, Class<T> type) {
        // The player's own injector is asked, so the test gets the bindings the player itself
        // uses.
        return ((IInjector) field(activity, "injector")).getInstance(type);
    }

    /** The action item of that name, once the player's modules have put it. */
    public static ActionItem actionItem(DivaBaseActivity activity, final String name) {
        // The store is fetched once. The wait only polls it for the name until a module has put
        // the item.
        final IActionItemStore store = instance(activity, IActionItemStore.class);
        return PlayerRun.waitFor(new Callable<ActionItem>() {
            @Override
            public ActionItem call() {
                return store.get(name);
            }
        });
    }

    /** The first view of the class in the activity's views (depth first), or null. */
    public static <T extends View> T find(DivaBaseActivity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Only a view that is shown qualifies, so a hidden match, or one under a hidden parent, is
        // skipped and the search goes on.
        if (type.isInstance(view) && view.isShown())
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The types of the events the tracker logged, in order. */
    public static List<String> tracked() {
        List<String> types = new ArrayList<>();
        // A line such as "[analytics] 360_open …" yields "360_open", its first word after the
        // prefix. Lines mentioning "session stopped" are left out.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Diva"))
            if (item.msg.startsWith("[analytics] ") && !item.msg.contains("session stopped"))
                types.add(item.msg.substring("[analytics] ".length()).split(" ")[0]);
        return types;
    }

    /** The address the player gave its engine last ("" before any). */
    public static String playedSource() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("360");
        // The search goes from the newest line back, so the last address set wins.
        for (int i = logs.size() - 1; i >= 0; i--)
            if (logs.get(i).msg.startsWith("setUri: "))
                return logs.get(i).msg.substring("setUri: ".length());
        return "";
    }

    /** The id of the video the player has the data of ("" before it has any). */
    public static String videoId(DivaBaseActivity activity) {
        // The value comes from the player's `currentVd` field.
        return ((VideoData) field(activity, "currentVd")).videoid;
    }

    static Object field(DivaBaseActivity activity, String name) {
        try {
            // The field is looked up on `DivaBaseActivity` itself, because `getDeclaredField` does
            // not search superclasses and the runtime class is a subclass.
            Field field = DivaBaseActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(activity);
        } catch (ReflectiveOperationException e) {
            // A missing field or refused access fails the calling test, with the reflection error
            // as the cause.
            throw new AssertionError(e);
        }
    }
}
