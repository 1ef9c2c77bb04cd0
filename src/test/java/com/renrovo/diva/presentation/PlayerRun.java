/*
 * Drives the player through the same activity hand-offs a host app triggers under Robolectric.
 * start builds a plain host activity and lets the project starter fire its intent. It then builds
 * DivaLauncher from that intent, waits for the launcher's next started intent and builds Diva from
 * it. Every wait goes through waitFor, which idles the main looper and polls a Callable until it
 * yields a usable value or 15 s of wall-clock time pass. player reads the activity's "injector"
 * field, so playing and secondsIn work on whatever control that injector hands out.
 */
package com.renrovo.diva.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.ioc.TN;
import com.renrovo.core.DivaBaseActivity;
import com.renrovo.diva.presentation.instantiation.project.D3DivaStarter;
import com.renrovo.diva.presentation.instantiation.project.DivaPlayerConfiguration;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.interfaces.IDivaPlayerControl;

import org.joda.time.Instant;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the player the way a host does under Robolectric: the host activity's started intent goes
 * to DivaLauncher, whose started intent goes to the player activity.
 */
public final class PlayerRun {
    /**
     * Not instantiable: only static helpers.
     */
    private PlayerRun() {
    }

    /** Starts the player from a new host activity through the project starter and the launcher. */
    public static ActivityController<Diva> start(DivaPlayerConfiguration configuration) {
        // setup() takes the host through create, start and resume, so it can start activities the
        // way a running host does.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        D3DivaStarter.startDivaPlayer(host, configuration);
        // The order is fixed: launcher must see the host's intent before playerIntent can poll the
        // built launcher, and diva is built only from the intent the launcher produced.
        return diva(playerIntent(launcher(host)));
    }

    /** The player of the activity, once it plays. */
    public static IDivaPlayerControl<Instant> playing(final DivaBaseActivity activity) {
        return waitFor(new Callable<IDivaPlayerControl<Instant>>() {
            @Override
            public IDivaPlayerControl<Instant> call() {
                IDivaPlayerControl<Instant> player = player(activity);
                // Null while the status is not Playing keeps waitFor polling, so a player that
                // never plays ends in the timeout.
                return player.getPlayerStatus() == PlayerStatus.Playing ? player : null;
            }
        });
    }

    /** The position in the video, in whole seconds from its start. */
    public static long secondsIn(IDivaPlayerControl<Instant> player) {
        // Integer division truncates, so 4,999 ms past the start position gives 4, not 5.
        return (player.getPlayerContext().getCurrentPosition().getMillis()
                - player.getPlayerContext().getStartPosition().getMillis()) / 1000;
    }

    /** The DivaLauncher started by the host's last startActivity. */
    public static ActivityController<DivaLauncher> launcher(Activity host) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call returns
        // the next one or null.
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null || !DivaLauncher.class.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("the starter did not start DivaLauncher: " + intent);
        return Robolectric.buildActivity(DivaLauncher.class, intent).setup();
    }

    /** The intent the launcher starts once it has read the settings. */
    public static Intent playerIntent(final ActivityController<DivaLauncher> launcher) {
        return waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                // Each poll consumes one intent; the first non-null one is returned, whatever
                // activity it names.
                return shadowOf(launcher.get()).getNextStartedActivity();
            }
        });
    }

    public static ActivityController<Diva> diva(Intent intent) {
        return Robolectric.buildActivity(Diva.class, intent).setup();
    }

    public static IDivaPlayerControl<Instant> player(DivaBaseActivity activity) {
        // The empty anonymous TN subclass is what carries the full generic type
        // IDivaPlayerControl<Instant> into the injector lookup.
        return ((IInjector) PlayerOverlays.field(activity, "injector")).getInstance(new TN<IDivaPlayerControl<Instant>>() {
        });
    }

    /** Runs the main looper until the condition gives a value (not null, not false), for at most 15 s. */
    public static <T> T waitFor(Callable<T> condition) {
        return waitFor("a value", condition);
    }

    /** As waitFor, naming what it waits for in its failure. */
    public static <T> T waitFor(String what, Callable<T> condition) {
        // The deadline is wall-clock time; idling the looper does not move it.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                // Runs the main-looper tasks that are due now, so callbacks the condition depends
                // on get to run before each check.
                shadowOf(Looper.getMainLooper()).idle();
                T value = condition.call();
                // Boolean.FALSE counts as not yet, so a Callable<Boolean> works as a plain
                // condition.
                if (value != null && !Boolean.FALSE.equals(value))
                    return value;
                // Checked after the condition, so the condition always runs at least once, and
                // once more after the deadline has passed.
                if (System.currentTimeMillis() > end)
                    throw new AssertionError("timed out: " + what);
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Rethrown as is, so the timeout message is not wrapped in a second AssertionError.
            throw e;
        } catch (Exception e) {
            // Any other exception, including an interrupted sleep, becomes an AssertionError named
            // by what.
            throw new AssertionError(what, e);
        }
    }
}
