/*
 * Turns the player's property changes into the control bar's bound values: Progress, PositionText,
 * DurationText, Live and Playing. Each is raised only when its value actually changes. Marker and
 * tick view models are re-raised as Markers and Ticks. The view sends drag and tap fractions back
 * through setSeekPosition and setTapPosition. A tap fills TapBarEntries and gives each entry the
 * seekToEntry and openMulticam commands, and both close the tap bar before they act. All
 * subscriptions live in one CompositeDisposable that dispose releases, and the disposed flag makes
 * any late refresh a no-op.
 */
package com.renrovo.timeline.viewmodels;

import com.renrovo.colors.ColorsViewModel;
import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.commons.interactive.ImmediateThreadScheduler;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.reactive.CompositeDisposable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.playback.DivaPlayerContext;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.timeline.models.TimelineTapBarEntry;

import org.joda.time.Instant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The control bar: play and pause, the position and length of the video, the live button, the
 * seek bar with its markers and ticks, and the tap bar. A drag on the bar seeks to where it ends;
 * a tap seeks there too, unless the tap bar is on and events lie in the tapped zone: then those
 * events are listed (TapBarEntries) and a tap on one seeks to it or opens its multicam view.
 * Positions on the bar are fractions of the player context from its start to its end. Everything
 * changes on the UI thread.
 */
public class TimelineViewModel extends ViewModel {
    /** Half the width of a tapped zone, as a fraction of the bar. */
    private static final float TAP_ZONE = 0.02f;

    private final IDivaPlayerControl<Instant> player;
    private final MarkersViewModel markers;
    private final MarkersViewModel ticks;
    private final ColorsViewModel colors;
    /**
     * These entries are scanned on every tap, and the matching entries have their commands
     * overwritten.
     */
    private final Iterable<TimelineTapBarEntry> events;
    private final ICommand multicamCommand;
    private final boolean tapBarEnabled;
    private final int dragDrawable;
    private final int tapDrawable;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    private float progress;
    private boolean playing;
    private boolean live;
    private String positionText = "";
    private String durationText = "";
    /**
     * A value of -1 means no tapped zone, matching the bar view's rule that a negative position
     * draws none.
     */
    private float tappedPosition = -1;
    /**
     * An empty list means the tap bar is closed. The list is always replaced, never changed in
     * place, so a list already handed to the view stays as it was.
     */
    private List<TimelineTapBarEntry> tapBarEntries = new ArrayList<TimelineTapBarEntry>();
    private boolean disposed;

    /**
     * execute casts without checking the type, so it relies on the binding calling canExecute
     * first. The tap bar is closed before the seek.
     */
    private final ICommand seekToEntry = new ICommand() {
        @Override
        public boolean canExecute(Object parameter) {
            return parameter instanceof TimelineTapBarEntry && ((TimelineTapBarEntry) parameter).isNavigable();
        }

        @Override
        public void execute(Object parameter) {
            closeTapBar();
            player.seek(((TimelineTapBarEntry) parameter).getEventTime());
        }
    };

    /**
     * This wraps multicamCommand so that the tap bar closes first. With a null multicamCommand,
     * canExecute is false.
     */
    private final ICommand openMulticam = new ICommand() {
        @Override
        public boolean canExecute(Object parameter) {
            return multicamCommand != null && multicamCommand.canExecute(parameter);
        }

        @Override
        public void execute(Object parameter) {
            closeTapBar();
            multicamCommand.execute(parameter);
        }
    };

    /**
     * markers and ticks may be null (no markers, no ticks); events are the entries the tap bar
     * lists from, and multicamCommand opens an entry's multicam view (null for none).
     */
    public TimelineViewModel(IDivaPlayerControl<Instant> player, MarkersViewModel markers, MarkersViewModel ticks, ColorsViewModel colors,
                             Iterable<TimelineTapBarEntry> events, ICommand multicamCommand, boolean tapBarEnabled, int dragDrawable, int tapDrawable) {
        this.player = player;
        this.markers = markers;
        this.ticks = ticks;
        this.colors = colors;
        this.events = events;
        this.multicamCommand = multicamCommand;
        this.tapBarEnabled = tapBarEnabled;
        this.dragDrawable = dragDrawable;
        this.tapDrawable = tapDrawable;

        // Only PlayerContext and Live trigger a time refresh, and only PlayerStatus triggers a
        // status refresh. Every other player property is ignored.
        subscriptions.add(Observables.from(player).observeOn(ImmediateThreadScheduler.mainInstance).subscribe(new Observer<String>() {
            @Override
            public void onNext(String property) {
                if (property.equals("PlayerContext") || property.equals("Live"))
                    refreshTimes();
                if (property.equals("PlayerStatus"))
                    refreshStatus();
            }
        }));
        // The bar reads Markers.Drawable and Ticks.DrawableTick: a new drawable is a change of
        // Markers or Ticks.
        forward(markers, "Drawable", "Markers");
        // forward returns without subscribing when markers or ticks is null.
        forward(ticks, "DrawableTick", "Ticks");
        // The first refresh reads the player's current state, so the bar shows values without
        // waiting for the next player property change.
        ImmediateThreadScheduler.mainInstance.schedule(new Runnable() {
            @Override
            public void run() {
                refreshTimes();
                refreshStatus();
            }
        });
    }

    /**
     * Re-raises a single property of the source under another name on this view model.
     */
    private void forward(MarkersViewModel source, final String property, final String as) {
        if (source == null)
            return;
        subscriptions.add(Observables.from(source).observeOn(ImmediateThreadScheduler.mainInstance).subscribe(new Observer<String>() {
            @Override
            public void onNext(String p) {
                if (p.equals(property))
                    raisePropertyChanged(as);
            }
        }));
    }

    private void refreshStatus() {
        if (disposed)
            return;
        // PlayPauseCaption is raised together with Playing because the caption is derived from it.
        boolean now = player.getPlayerStatus() == PlayerStatus.Playing;
        if (now != playing) {
            playing = now;
            raisePropertyChanged("Playing");
            raisePropertyChanged("PlayPauseCaption");
        }
    }

    private void refreshTimes() {
        if (disposed)
            return;
        DivaPlayerContext<Instant> context = player.getPlayerContext();
        // Before the player knows its positions, nothing is raised and the previous values stay.
        if (!hasPositions(context))
            return;
        long start = context.getStartPosition().getMillis();
        long current = context.getCurrentPosition().getMillis() - start;
        long length = end(context) - start;
        // Example: start 10:00:00, current 10:00:30 and end 10:01:00 give current 30000 and length
        // 60000, so p is 0.5. p is clamped to the range 0 to 1, and a length of 0 gives 0.
        float p = length > 0 ? Math.max(0, Math.min(1, current / (float) length)) : 0;
        if (p != progress) {
            progress = p;
            raisePropertyChanged("Progress");
        }
        // Both texts count from the context's start, not from the epoch.
        setText(time(current), true);
        setText(time(length), false);
        if (player.isLive() != live) {
            live = player.isLive();
            raisePropertyChanged("Live");
        }
    }

    /**
     * The flag picks which of the two texts to compare and update.
     */
    private void setText(String text, boolean position) {
        if (position && !text.equals(positionText)) {
            positionText = text;
            raisePropertyChanged("PositionText");
        } else if (!position && !text.equals(durationText)) {
            durationText = text;
            raisePropertyChanged("DurationText");
        }
    }

    /**
     * A missing end counts as 0, so the current position wins. A current position past the end
     * stretches the length too: with end 60000 and current 65000, the result is 65000.
     */
    private static long end(DivaPlayerContext<Instant> context) {
        long end = context.getEndPosition() == null ? 0 : context.getEndPosition().getMillis();
        return Math.max(end, context.getCurrentPosition().getMillis());
    }

    /**
     * "1:05" under an hour, "1:02:05" from an hour on.
     */
    private static String time(long millis) {
        // Negative values clamp to 0. For example, 65000 ms is 65 s, shown as "1:05", and 3725000
        // ms is 3725 s, shown as "1:02:05". The English locale fixes the digits whatever the
        // device locale is.
        long s = Math.max(0, millis / 1000);
        if (s >= 3600)
            return String.format(java.util.Locale.ENGLISH, "%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
        return String.format(java.util.Locale.ENGLISH, "%d:%02d", s / 60, s % 60);
    }

    /**
     * The position at the fraction of the bar.
     */
    private Instant positionAt(float fraction) {
        // The result is start + round(length × fraction), with no clamp, so fractions outside 0 to
        // 1 give times before the start or after the end. Callers check hasPositions first,
        // because the start and current positions are read without null checks.
        DivaPlayerContext<Instant> context = player.getPlayerContext();
        long start = context.getStartPosition().getMillis();
        return new Instant(start + Math.round((end(context) - start) * (double) fraction));
    }

    // region bound properties

    public float getProgress() {
        return progress;
    }

    public boolean getPlaying() {
        return playing;
    }

    /**
     * The caption names the action that a press would take.
     */
    public String getPlayPauseCaption() {
        return playing ? "PAUSE" : "PLAY";
    }

    public boolean getLive() {
        return live;
    }

    public String getPositionText() {
        return positionText;
    }

    public String getDurationText() {
        return durationText;
    }

    public MarkersViewModel getMarkers() {
        return markers;
    }

    public MarkersViewModel getTicks() {
        return ticks;
    }

    public ColorsViewModel getColors() {
        return colors;
    }

    public int getDragDrawable() {
        return dragDrawable;
    }

    public int getTapDrawable() {
        return tapDrawable;
    }

    public float getTappedPosition() {
        return tappedPosition;
    }

    public List<TimelineTapBarEntry> getTapBarEntries() {
        return tapBarEntries;
    }

    public boolean getTapBarVisible() {
        return !tapBarEntries.isEmpty();
    }

    // endregion

    // region commands and values from the view

    public void doPlayPause() {
        // This uses the cached playing value, which refreshStatus keeps in step with PlayerStatus.
        if (playing)
            player.pause();
        else
            player.play();
    }

    /**
     * Going live is offered exactly when the player reports that it is live.
     */
    public boolean canGoLive() {
        return player.isLive();
    }

    public void doGoLive() {
        player.playLive();
    }

    /**
     * The player has started and knows its start and current positions.
     */
    private static boolean hasPositions(DivaPlayerContext<Instant> context) {
        return context != null && context.getStartPosition() != null && context.getCurrentPosition() != null;
    }

    public void doCloseTapBar() {
        closeTapBar();
    }

    /**
     * A drag on the bar ended at this fraction: the player seeks there.
     */
    public void setSeekPosition(float fraction) {
        // A negative fraction is rejected because the bar view uses -1 for no position. Progress
        // is set at once, so the handle stays where the drag ended until the player reports its
        // new position.
        if (fraction < 0 || !hasPositions(player.getPlayerContext()))
            return;
        closeTapBar();
        progress = fraction;
        raisePropertyChanged("Progress");
        player.seek(positionAt(fraction));
    }

    /**
     * A tap on the bar at this fraction: the events of the zone around it are listed, or, with
     * none (or without the tap bar), the player seeks there.
     */
    public void setTapPosition(float fraction) {
        if (fraction < 0 || !hasPositions(player.getPlayerContext()))
            return;
        List<TimelineTapBarEntry> found = new ArrayList<TimelineTapBarEntry>();
        // With the tap bar off or no events, found stays empty and the tap falls through to a
        // seek.
        if (tapBarEnabled && events != null) {
            // Example: fraction 0.5 on a bar from 0 to 100000 ms gives a zone from 48000 to 52000,
            // with both ends included.
            long from = positionAt(fraction - TAP_ZONE).getMillis();
            long to = positionAt(fraction + TAP_ZONE).getMillis();
            for (TimelineTapBarEntry entry : events) {
                long t = entry.getEventTime().getMillis();
                if (t >= from && t <= to) {
                    // The commands are reassigned every time, because the same entry objects are
                    // reused across taps.
                    entry.setSeekCommand(seekToEntry);
                    entry.setMulticamCommand(openMulticam);
                    found.add(entry);
                }
            }
        }
        if (found.isEmpty()) {
            setSeekPosition(fraction);
            return;
        }
        // Entries are listed earliest first, so events need not arrive sorted.
        Collections.sort(found, new Comparator<TimelineTapBarEntry>() {
            @Override
            public int compare(TimelineTapBarEntry a, TimelineTapBarEntry b) {
                return a.getEventTime().compareTo(b.getEventTime());
            }
        });
        tappedPosition = fraction;
        tapBarEntries = found;
        raisePropertyChanged("TappedPosition");
        raisePropertyChanged("TapBarEntries");
        raisePropertyChanged("TapBarVisible");
    }

    private void closeTapBar() {
        // Returning early when the bar is already closed avoids raising three unchanged
        // properties.
        if (tapBarEntries.isEmpty())
            return;
        tappedPosition = -1;
        tapBarEntries = new ArrayList<TimelineTapBarEntry>();
        raisePropertyChanged("TappedPosition");
        raisePropertyChanged("TapBarEntries");
        raisePropertyChanged("TapBarVisible");
    }

    // endregion

    @Override
    public void dispose() {
        // A second call does nothing. Setting disposed before releasing the subscriptions makes
        // any refresh that is still queued return at once.
        if (disposed)
            return;
        disposed = true;
        subscriptions.dispose();
        super.dispose();
    }
}
