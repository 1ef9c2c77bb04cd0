/*
 * Builds the control bar of the player and, by the config's switches, its markers, ticks, tooltips
 * and tap bar. initUI runs the whole setup in order: settings and colours first, then the
 * play-by-play collection, the tooltip action items, the marker and tick view models, a player
 * subscription that redraws both when the range moves, the TimelineViewModel over all of them, and
 * one overlay transaction. Markers are recomputed from the push collection through markerChanges
 * resets, while ticks are rebuilt as a list by refreshTicks. All subscriptions sit in one
 * composite that dispose ends before the view models.
 */
package com.renrovo.timeline.overlay;

import android.content.Context;

import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.colors.ColorsViewModel;
import com.renrovo.colors.IColorsManager;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.Iterables;
import com.renrovo.commons.interactive.ImmediateThreadScheduler;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.pushengine.CollectionEvent;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.commons.reactive.CompositeDisposable;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.core.OverlayNavigationOpenerActionItem;
import com.renrovo.core.PushEngineProxy;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.INotificationManager;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.data.ImageResolver;
import com.renrovo.models.DetailedPbp;
import com.renrovo.models.GenericPbp;
import com.renrovo.models.Pbp;
import com.renrovo.overlays.ViewModelOverlayConfig;
import com.renrovo.playback.DivaPlayerContext;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;
import com.renrovo.playback.viewmodels.TransformableCollection;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.MulticamSettings;
import com.renrovo.timeline.drawables.OverlapSkipStrategy;
import com.renrovo.timeline.drawables.TickViewRenderer;
import com.renrovo.timeline.models.MulticamMarker;
import com.renrovo.timeline.models.TimelineMarker;
import com.renrovo.timeline.models.TimelineTapBarEntry;
import com.renrovo.timeline.viewmodels.MarkersViewModel;
import com.renrovo.timeline.viewmodels.TimelineViewModel;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import org.joda.time.DateTime;
import org.joda.time.Instant;

import java.util.ArrayList;
import java.util.List;

/**
 * The control bar and timeline, shown at the bottom of the player from the start: play and pause,
 * seeking by dragging or tapping, the position and the live button (TimelineViewModel). With the
 * config's switches on, the play-by-play events of the push feed with a mini icon are drawn on the
 * bar as markers, the phases as ticks with their game time, a tapped zone lists its events in the
 * thumbnails overlay (the tap bar), and multicam events pop a tooltip over their marker for 4 s
 * (MarkersViewModel, shown through INotificationManager). The module also binds the push engine,
 * the tooltip notifications and the overlay factory of its parts.
 */
public class ModuleTimeline implements IModule {

    @IInjector.Inject private ModuleTimelineConfig config;
    @IInjector.Inject private IOverlayManager manager;
    @IInjector.Inject private IActionItemStore store;
    @IInjector.Inject private IOverlayNavigationManager navigationManager;
    @IInjector.Inject private IDivaPlayerControl<Instant> player;
    @IInjector.Inject private IObservable<VideoData> videoDatas;
    @IInjector.Inject private IPushEngineProxy pushEngine;
    @IInjector.Inject private ImageResolver imageResolver;
    @IInjector.Inject private IVocabulary vocabulary;
    @IInjector.Inject private IColorsManager colorsManager;
    @IInjector.Inject private ISettingsProvider settings;
    @IInjector.Inject private IMediaPlayerFactory mediaPlayerFactory;
    @IInjector.Inject private ITimeParser timeParser;
    @IInjector.Inject private INotificationManager notificationManager;
    @IInjector.Inject private IAnalyticsEventTracker tracker;
    @IInjector.Inject private Context context;

    /**
     * Every subscription made in initUI goes here, so dispose ends them all at once.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Emitting a reset makes the markers collection re-run markerOf over every event, recomputing
     * all positions; both pbp changes and range changes feed it.
     */
    private final ISubject<CollectionEvent<TimelineMarker>> markerChanges = new Subject<CollectionEvent<TimelineMarker>>();
    private TimelineViewModel timeline;
    private MarkersViewModel markers;
    /**
     * Built without a collection and fed only by refreshTicks.
     */
    private MarkersViewModel ticks;
    /**
     * Null unless ticks are enabled; refreshTicks returns early while it is null.
     */
    private IPushCollection<DetailedPbp> phases;
    private MulticamSettings multicamSettings;
    private ColorsViewModel colors;
    /**
     * Last player range seen, in milliseconds; -1 until a range is known, so the first one always
     * counts as a change.
     */
    private long rangeStart = -1;
    private long rangeEnd = -1;

    @IInjector.Provides
    public static void PROVIDES(IInjector injector) {
        injector.bind(IPushEngineProxy.class).to(PushEngineProxy.class).asSingleton();
        injector.bind(INotificationManager.class).to(TooltipNotificationManager.class).asSingleton();
    }

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
    }

    @Override
    public void initUI() {
        // Pulled before any transform runs, because tapBarEntryOf and markersViewModel read it.
        multicamSettings = settings.pull(MulticamSettings.class);
        colors = colorsManager.getColorViewModel();
        // Same collection feeds markers, multicam markers and tap-bar entries, each through its
        // own transform.
        IPushCollection<DetailedPbp> pbp = pushEngine.getCollection("pbpAndComType", DetailedPbp.class);
        // The tooltips need their drawables and the command that opens the multicam view.
        boolean tooltipDrawables = config.tooltipMulticam != 0 && config.tooltipMulticam360 != 0;
        // Tooltips also need the switch, the popup layout and the command; missing any one of them
        // turns them all off.
        boolean tooltips = config.multicamTooltipsEnabled && tooltipDrawables && config.multicamPopupLayout != 0 && config.multicamCommand != null;

        if (tooltips) {
            store.put(new OverlayNavigationOpenerActionItem(config.multicamAction, vocabulary.getWord("diva_multicam").toUpperCase(),
                    config.multicamOverlay, "multicam", navigationManager, "", "", "", ""));
            // Both items open the same overlay; only the label and the navigation name differ.
            store.put(new OverlayNavigationOpenerActionItem(config.multicam360Action, vocabulary.getWord("diva_360multicam").toUpperCase(),
                    config.multicamOverlay, "multicam360", navigationManager, "", "", "", ""));
            // Static setter, so the multicam collection is shared by every MarkersViewModel rather
            // than given to one.
            MarkersViewModel.setCollectionMulticam(TransformableCollection.from(pbp).select(multicamMarkerOf).where(notNull(MulticamMarker.class)));
        }
        if (config.markersEnabled) {
            // monoFrom plus the change subject means the collection announces only resets, so the
            // markers never track single additions.
            IPushCollection<TimelineMarker> collection = TransformableCollection.from(
                    Iterables.monoFrom(pbp).select(markerOf).where(notNull(TimelineMarker.class)), markerChanges);
            // The last argument picks the full constructor when the tooltip drawables exist, even
            // with tooltips off.
            markers = markersViewModel(collection, tooltips, false, tooltipDrawables);
            subscriptions.add(Observables.from(pbp).subscribe(new Observer<CollectionEvent<DetailedPbp>>() {
                @Override
                public void onNext(CollectionEvent<DetailedPbp> obj) {
                    // Any change to the feed, whatever its kind, becomes a full reset of the
                    // markers.
                    markerChanges.onNext(CollectionEvent.reset());
                }
            }));
        }
        // Ticks are drawn from a layout, which only the full constructor of the markers can do.
        if (config.ticksEnabled && config.ticksLayout != 0 && tooltipDrawables) {
            // Always the full constructor, since the condition above already required the
            // drawables.
            ticks = markersViewModel(null, false, true, true);
            // Phases come from their own collection, read again on every refresh.
            phases = pushEngine.getCollection("phaseType", DetailedPbp.class);
            // Observed on the main thread because refreshTicks hands a new list to the view model.
            subscriptions.add(Observables.from(phases).observeOn(ImmediateThreadScheduler.mainInstance).subscribe(new Observer<CollectionEvent<DetailedPbp>>() {
                @Override
                public void onNext(CollectionEvent<DetailedPbp> obj) {
                    refreshTicks();
                }
            }));
        }
        // Positions on the bar are fractions of the player's range: a new range moves them all.
        subscriptions.add(Observables.from(player).observeOn(ImmediateThreadScheduler.mainInstance).subscribe(new Observer<String>() {
            @Override
            public void onNext(String property) {
                // The property is checked first so rangeChanged, which records the new range, runs
                // only on context changes.
                if (property.equals("PlayerContext") && rangeChanged()) {
                    markerChanges.onNext(CollectionEvent.reset());
                    refreshTicks();
                }
            }
        }));

        // markers and ticks are null when their switch is off; the view model gets them as they
        // are.
        timeline = new TimelineViewModel(player, markers, ticks, colors,
                Iterables.monoFrom(pbp).select(tapBarEntryOf).where(notNull(TimelineTapBarEntry.class)),
                config.multicamCommand, config.tapBarEnabled, config.dragDrawable, config.tapDrawable);

        // The control bar is always created and shown; the other overlays join this transaction
        // only when their conditions hold.
        IOverlayManager.IOverlayTransaction transaction = manager.begin()
                .create(config.timelineOverlay, new ViewModelOverlayConfig(config.timelineLocation, config.timelineAnimation, config.timelineLayout, timeline))
                .show(config.timelineOverlay);
        // markers is non-null only with markersEnabled, so the popup needs markers on as well as
        // tooltips.
        if (tooltips && markers != null)
            transaction.create(config.multicamOverlay, new ViewModelOverlayConfig(config.multicamLocation, config.multicamAnimation, config.multicamPopupLayout, markers));
        if (config.tapBarEnabled && config.thumbnailsLayout != 0) {
            transaction.create(config.thumbnailsOverlay, new ViewModelOverlayConfig(config.thumbnailsLocation, config.thumbnailsAnimation, config.thumbnailsLayout, timeline));
            // The thumbnails overlay follows the tap-bar flag of the view model, in a transaction
            // of its own each time.
            subscriptions.add(Observables.from(timeline).subscribe(new Observer<String>() {
                @Override
                public void onNext(String property) {
                    if (property.equals("TapBarVisible")) {
                        if (timeline.getTapBarVisible())
                            manager.begin().show(config.thumbnailsOverlay).commit();
                        else
                            manager.begin().hide(config.thumbnailsOverlay).commit();
                    }
                }
            }));
        }
        // One commit creates and shows everything added above together.
        transaction.commit();
    }

    /**
     * The full constructor, with tooltips and drawn views, when the config gives the tooltip
     * drawables (it loads them); the short one otherwise.
     */
    private MarkersViewModel markersViewModel(IPushCollection<TimelineMarker> collection, boolean tooltips, boolean tick, boolean full) {
        // Multicam and 360 tooltips need tooltips on and the matching setting; the 360 one ignores
        // the general multicam switch here.
        if (full)
            return new MarkersViewModel(context.getResources(), collection, new OverlapSkipStrategy(), config.tooltipMulticam, config.tooltipMulticam360,
                    config.multicamCommand, notificationManager, videoDatas, player, store, config.multicamAction, config.multicam360Action,
                    tooltips && multicamSettings.enabled, tooltips && multicamSettings.enable360Cameras, tooltips, tick, context,
                    colors.getControlbarTimelineFg(), imageResolver, tracker);
        // Short form: all tooltip flags off and an empty name, with only tick carried through.
        return new MarkersViewModel(context.getResources(), collection, videoDatas, player, false, false, false, tick, "", imageResolver);
    }

    /**
     * Records the range and reports a change once per new range; with no context or an open end it
     * reports nothing, so positions stay until the range is known.
     */
    private boolean rangeChanged() {
        DivaPlayerContext<Instant> c = player.getPlayerContext();
        if (c == null || c.getStartPosition() == null || c.getEndPosition() == null)
            return false;
        long start = c.getStartPosition().getMillis();
        long end = c.getEndPosition().getMillis();
        // Same start and end as last time: the positions on the bar are still right.
        if (start == rangeStart && end == rangeEnd)
            return false;
        rangeStart = start;
        rangeEnd = end;
        return true;
    }

    /**
     * Where the time is on the bar, from 0 (start) to 1 (end); negative when outside it or before
     * the range is known.
     */
    private float positionOf(DateTime time) {
        // Example: start 1000, end 5000 and time 2000 give 1000/4000 = 0.25; time 6000 gives 1.25
        // and so -1.
        DivaPlayerContext<Instant> c = player.getPlayerContext();
        if (time == null || c == null || c.getStartPosition() == null || c.getEndPosition() == null)
            return -1;
        long start = c.getStartPosition().getMillis();
        long length = c.getEndPosition().getMillis() - start;
        // A zero or reversed range would divide by zero or flip positions, so it yields -1.
        if (length <= 0)
            return -1;
        float p = (time.getMillis() - start) / (float) length;
        // Both ends are inside: 0 and 1 are kept.
        return p < 0 || p > 1 ? -1 : p;
    }

    /**
     * An offset the parser rejects counts as zero, so the event stays at its own time code.
     */
    private int seekOffset(DetailedPbp e) {
        try {
            return timeParser.parseTime(e.body.SeekOffset, true);
        } catch (IllegalArgumentException ignored) {
            // unparsable offset: none
            return 0;
        }
    }

    private DateTime eventTime(DetailedPbp e) {
        // Joda's plus with an int adds milliseconds, so the offset is read as milliseconds.
        return e.TimeCode.plus(seekOffset(e));
    }

    /**
     * Null type becomes "", which gives the image keys "_mini" and "_big".
     */
    private static String type(GenericPbp body) {
        return body.Type == null ? "" : body.Type.toLowerCase();
    }

    private static String gameTime(GenericPbp body) {
        // Only a Pbp body has a game time; any other body gives "".
        return body instanceof Pbp ? ((Pbp) body).GameTime : "";
    }

    /**
     * True when any entry names a format the engine factory supports, e.g. an entry "hls" matches
     * a supported "HLS"; a null list or an unknown entry type gives false.
     */
    private boolean accepted(List<? extends Object> platforms) {
        if (platforms == null)
            return false;
        for (Object spec : platforms) {
            String p = spec instanceof GenericPbp.VideoRefPlatforms ? ((GenericPbp.VideoRefPlatforms) spec).P
                    : spec instanceof GenericPbp.Video360Platforms ? ((GenericPbp.Video360Platforms) spec).P : null;
            if (p != null && mediaPlayerFactory.getSupportVideoFormat().contains(p.toUpperCase()))
                return true;
        }
        return false;
    }

    /**
     * The transforms return null for events they drop; this predicate removes those nulls from
     * each collection.
     */
    private static <T> Predicate<T> notNull(Class<T> type) {
        return new Predicate<T>() {
            @Override
            public Boolean invoke(T obj) {
                return obj != null;
            }
        };
    }

    /**
     * An event with a mini icon (drawable or configured image) on the bar.
     */
    private final Func<DetailedPbp, TimelineMarker> markerOf = new Func<DetailedPbp, TimelineMarker>() {
        @Override
        public TimelineMarker invoke(DetailedPbp e) {
            // Events without body or time code cannot be placed, so they are dropped.
            if (e == null || e.body == null || e.TimeCode == null)
                return null;
            String key = type(e.body) + "_mini";
            int resource = imageResolver.findImages(key, false);
            // Kept when either a drawable resource or a configured image exists for the key; with
            // neither, the event has no icon and is dropped.
            if (resource == 0 && !imageResolver.getImagesNew().containsKey(key))
                return null;
            float position = positionOf(eventTime(e));
            // Off-range events are dropped rather than clamped.
            return position < 0 ? null : new TimelineMarker(position, resource, gameTime(e.body), false, null, key);
        }
    };

    /**
     * An event with a video of another camera that this player can play.
     */
    private final Func<DetailedPbp, MulticamMarker> multicamMarkerOf = new Func<DetailedPbp, MulticamMarker>() {
        @Override
        public MulticamMarker invoke(DetailedPbp e) {
            // Without a video reference there is no other camera to open.
            if (e == null || e.body == null || e.TimeCode == null || e.body.VideoRef == null || e.body.VideoRef.equals(""))
                return null;
            DateTime time = eventTime(e);
            float position = positionOf(time);
            if (position < 0)
                return null;
            // A null version becomes "".
            return new MulticamMarker(position, e.body.VideoRef, e.body.VideoRefVersion == null ? "" : e.body.VideoRefVersion,
                    accepted(e.body.VideoRefPlatforms), accepted(e.body.Video360Platforms), time,
                    time.getMillis() + "." + e.body.VideoRef, e.body.Type == null ? "" : e.body.Type);
        }
    };

    /**
     * An event as the tap bar lists it.
     */
    private final Func<DetailedPbp, TimelineTapBarEntry> tapBarEntryOf = new Func<DetailedPbp, TimelineTapBarEntry>() {
        @Override
        public TimelineTapBarEntry invoke(DetailedPbp e) {
            // Unlike the markers, entries are not limited to the bar's range: no position test
            // here.
            if (e == null || e.body == null || e.TimeCode == null)
                return null;
            int offset = seekOffset(e);
            String icon = type(e.body) + "_big";
            String mode = e.body.Mode == null ? "" : e.body.Mode.toLowerCase();
            // The seek instant is the time code plus the offset, the same time eventTime gives.
            TimelineTapBarEntry entry = new TimelineTapBarEntry(e.body.Text, offset, gameTime(e.body), new Instant(e.TimeCode.getMillis() + offset),
                    imageResolver.findImages(icon, false), e.body.Type == null ? "" : e.body.Type,
                    e.body.VideoRef, e.body.VideoRefVersion,
                    multicamSettings.enabled && accepted(e.body.VideoRefPlatforms),
                    multicamSettings.enabled && multicamSettings.enable360Cameras && accepted(e.body.Video360Platforms),
                    mode.contains("s"), vocabulary, colors, icon);
            // The bitmap is looked up by the same key as the icon resource.
            entry.setImageBitmap(imageResolver.getBitmapForKey(icon));
            return entry;
        }
    };

    /**
     * The phases as ticks: a tall tick with the game time where a phase starts, a short one
     * elsewhere.
     */
    private void refreshTicks() {
        // Range changes call this too, so it must return quietly when ticks are off.
        if (ticks == null || phases == null)
            return;
        List<TimelineMarker> list = new ArrayList<TimelineMarker>();
        // One renderer is shared by every tall tick of this refresh, which works because each tick
        // is drawn before the next fills the template.
        TickViewRenderer renderer = new TickViewRenderer(imageResolver.findImages("textTickTall", false));
        for (DetailedPbp e : phases) {
            if (e == null || e.body == null || e.TimeCode == null)
                continue;
            float position = positionOf(eventTime(e));
            if (position < 0)
                continue;
            // Only a type ending in "start" gives a tall tick with a renderer; every other phase
            // is a short tick without one.
            if (type(e.body).endsWith("start"))
                list.add(new TimelineMarker(position, imageResolver.findImages("ticktall_mini", false), gameTime(e.body), true, renderer, "ticktall_mini"));
            else
                list.add(new TimelineMarker(position, imageResolver.findImages("tickshort_mini", false), gameTime(e.body), false, null, "tickshort_mini"));
        }
        // The whole list is replaced on every refresh.
        ticks.refreshMarkersTicks(list);
    }

    @Override
    public void dispose() {
        // Subscriptions end first, so no later event reaches a disposed view model.
        subscriptions.dispose();
        if (timeline != null)
            timeline.dispose();
        if (markers != null)
            markers.dispose();
        if (ticks != null)
            ticks.dispose();
        // Cleared so a second dispose does not dispose them again.
        timeline = null;
        markers = null;
        ticks = null;
    }
}
