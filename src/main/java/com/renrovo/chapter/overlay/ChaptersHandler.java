/*
 * Maintains a sorted list of chapters from a push-engine collection and tracks the current
 * chapter, acting as a player behavior that wraps the behavior chosen by the injected base
 * selector. After injection, created builds the chapter pipeline and installs this object as the
 * player's selector. getBehavior stores the base behavior, and the lifecycle callbacks delegate to
 * it. onUpdateTimes recomputes the current chapter on each update and, when trimmedChapters is
 * set, narrows the reported timeline to that chapter. A chapter chosen through selectChapter
 * passes through a forcing and then a forced state, so it stays selected across its seek until
 * playback moves past it. Both change streams replay their latest value to new subscribers.
 */
package com.renrovo.chapter.overlay;

import com.renrovo.chapter.data.ChapterItem;
import com.renrovo.colors.IColorsManager;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.Iterables;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.pushengine.CollectionEvent;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.commons.reactive.ReplaySubject;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.data.GenericTimelineEntry;
import com.renrovo.models.DetailedChapter;
import com.renrovo.playback.DivaPlayerContext;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.interfaces.IDivaPlayerBehavior;
import com.renrovo.playback.interfaces.IDivaPlayerBehaviorSelector;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IDivaPlayerTimeResolver;
import com.renrovo.playback.viewmodels.TransformableCollection;
import com.renrovo.settings.DivaCoreSettings;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.PushEngineSettings;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.Instant;

public class ChaptersHandler implements
	IChapterItemsProvider,
	IDivaPlayerBehaviorSelector<Instant>,
	IDivaPlayerBehavior<Instant>,
	IDisposable
{

	@IInjector.Inject private ModuleChaptersConfig config;
	@IInjector.Inject private IColorsManager colorManager;
	@IInjector.Inject private ITimeParser timeParser;
	@IInjector.Inject private IDivaPlayerControl<Instant> player;
	@IInjector.Inject private IDivaPlayerBehaviorSelector<Instant> baseBehaviorSelector;
	@IInjector.Inject private IPushEngineProxy pushEngineProxy;
	@IInjector.Inject private ISettingsProvider settingProvider;
	@IInjector.Inject private ILogger logger = NullLogger.instance;

	private IPushCollection<ChapterItem> chaptersCollection;
	private IDisposable collectionSubscription;
	private PushEngineSettings settings;
	private DivaCoreSettings divaCoreSettings;
	/**
	 * Duration in milliseconds that the timeline of the last trimmed chapter is stretched to when
	 * it is shorter.
	 */
	private int baseExpectedVideoDuration;
	private ChapterItem selectedItem;
	/**
	 * forcingChapterItem holds a selection until the next onSeekCalled. That call moves it to
	 * forcedChapterItem, which then overrides time-based selection.
	 */
	private ChapterItem forcingChapterItem;
	private ChapterItem forcedChapterItem;
	private List<ChapterItem> chapterItems;

	private ISubject<ChapterItem> selectedItemChanges = new ReplaySubject<ChapterItem>(1);
	private ISubject<List<ChapterItem>> chapterItemsChanges = new ReplaySubject<List<ChapterItem>>(1);

	@IInjector.InjectCompleted
	protected void created() {
		settings = settingProvider.pull(PushEngineSettings.class);
		divaCoreSettings = settingProvider.pull(DivaCoreSettings.class);

		// Chapters whose Title is empty are dropped, which requires Title to be non-null. The rest
		// are mapped to ChapterItems, and updates are throttled to 50 ms on the UI thread
		// scheduler.
		chaptersCollection = TransformableCollection.from(pushEngineProxy.<DetailedChapter>getCollection("chapterType", DetailedChapter.class))
		.where(new Predicate<DetailedChapter>() { public Boolean invoke(DetailedChapter obj) { return !obj.body.Title.equals("");	}})
		.select(chapterFromTimelineEntry(colorManager))
		.throttle(true, 50, TimeUnit.MILLISECONDS, UiThreadScheduler.instance);

		// From here the player obtains its behavior through getBehavior, which routes every
		// callback through this object.
		player.setPlayerBehaviorSelector(this);

		// Every collection event rebuilds the whole sorted list from the collection instead of
		// applying the change.
		collectionSubscription = Observables.from(chaptersCollection).subscribe(new Observer<CollectionEvent<ChapterItem>>()
		{ @Override public void onNext(CollectionEvent<ChapterItem> obj)
		{ setChapterItems(chapterItemsFromCollectionEvent.invoke(obj)); }});

		try {
			baseExpectedVideoDuration = timeParser.parseTime(divaCoreSettings.baseExpectedVideoDuration, false);
		} catch (IllegalArgumentException e) {
			// Falls back to 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours.
			baseExpectedVideoDuration = 2 * 60 * 60 * 1000;
		}
	}

	@Override
	public IObservable<List<ChapterItem>> onChapterItemChanges()
	{ return chapterItemsChanges; }

	@Override
	public IObservable<ChapterItem> onSelectedChapterItemChanges()
	{ return selectedItemChanges; }

	@Override
	public void selectChapter(final ChapterItem item)
	{
		// A null item is ignored. A new selection is also ignored while an earlier one has not yet
		// reached onSeekCalled.
		if (item != null && forcingChapterItem == null) {
			// Forcing is set before the seek so that onSeekCalled can promote this item to forced.
			// The item is also published immediately, before playback time catches up.
			forceChapterItem(item);//after seek it will be validated
			setCurrentChapterItem(item);
			player.seek(item.getBegin());
		}
	}

	private IDivaPlayerBehavior<Instant> baseBehavior;
	@Override
	public IDivaPlayerBehavior<Instant> getBehavior(VideoData videoData) {
		// The base behavior is kept for delegation, and returning this makes the player send its
		// callbacks here.
		baseBehavior = baseBehaviorSelector.getBehavior(videoData);
		return this;
	}

	@Override
	public void onPlayerReady(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> resolver) {
		if (baseBehavior != null) baseBehavior.onPlayerReady(player, resolver);
	}

	@Override
	public void onPlayerSuspend(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> resolver) {
		if (baseBehavior != null) baseBehavior.onPlayerSuspend(player, resolver);
	}

	@Override
	public void onPlayerBuried(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> resolver) {
		if (baseBehavior != null) baseBehavior.onPlayerBuried(player, resolver);
	}

	@Override
	public void onPlayerResume(IDivaPlayerControl<Instant> player, DivaPlayerContext<Instant> oldContext, PlayerStatus oldStatus,IDivaPlayerTimeResolver<Instant> resolver, boolean wasBuried, Long position) {
		if (baseBehavior != null) baseBehavior.onPlayerResume(player, oldContext, oldStatus, resolver, wasBuried, position);
	}

	@Override
	public void onVideoEnded(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> resolver) {
		if (baseBehavior != null) baseBehavior.onVideoEnded(player, resolver);
	}

	@Override
	public Instant onSeekCalled(IDivaPlayerControl<Instant> player, Instant position, IDivaPlayerTimeResolver<Instant> resolver) {
		// Without a base behavior, the position is returned unchanged and a pending forced
		// selection is not promoted.
		if (baseBehavior != null) {
			forceChapterItemCheckOnSeek();
			position = baseBehavior.onSeekCalled(player, position, resolver);
		}
		return position;
	}

	@Override
	public boolean onCanPlay(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> resolver) {
		// With no base behavior, playback is allowed.
		return baseBehavior == null ? true : baseBehavior.onCanPlay(player, resolver);
	}
	@Override
	public void setDvrType(int dvrType) {
		if (baseBehavior != null) baseBehavior.setDvrType(dvrType);
	}

	/**
	 * A forced chapter stays selected until playback passes its begin plus 10,000 ms, for example
	 * past 610 s for a chapter starting at 600 s.
	 */
	private final static long targetSelectedTolerance = 10*1000;//10sec after seek still selected as current
	/**
	 * 20,000 ms: playback earlier than the first chapter's begin minus this value triggers a seek
	 * back.
	 */
	private final static long seekTolerance = 20*1000;//20sec before the begin of the first chapter before seeking back to it when chapters are trimmed
	@Override
	public DivaPlayerContext<Instant> onUpdateTimes(IDivaPlayerControl<Instant> player, DivaPlayerContext<Instant> context, IDivaPlayerTimeResolver<Instant> resolver) {
		if (baseBehavior == null) return context;

		DivaPlayerContext<Instant> baseRetval = baseBehavior.onUpdateTimes(player, context, resolver);
		Instant startPosition = baseRetval.getStartPosition();
		Instant currentPosition = baseRetval.getCurrentPosition();
		Instant endPosition = baseRetval.getEndPosition();
		// Outside Playing and Paused, the base context is returned reshaped and the chapter
		// selection is not recomputed.
		if (player.getPlayerStatus() != PlayerStatus.Playing && player.getPlayerStatus() != PlayerStatus.Paused) {
			return new DivaPlayerContext<Instant>(startPosition, currentPosition, endPosition, baseRetval.getOriginalVideoStart(), endPosition);
		}

		// Expired forced items are cleared first so they cannot win the computation on the next
		// line.
		forceValidateChapterItemOnTime(baseRetval.getCurrentPosition());
		setCurrentChapterItem(computeCurrentTimeChapter(baseRetval.getCurrentPosition()));
		if (chapterItems != null && chapterItems.size() >=1 && selectedItem != null)
		{
			if (divaCoreSettings.trimmedChapters) {
				// If selectedItem is not in the list, i is -1: the start stays the base start and
				// the end becomes the first chapter's begin.
				int i = chapterItems.indexOf(selectedItem);
				if (i >= 0) {
					startPosition = selectedItem.getBegin();
				}
				if (i < chapterItems.size() - 1) {
					// For example, with chapters beginning at 0 s, 600 s and 1200 s and the second
					// one selected, the window runs from 600 s to 1200 s.
					endPosition = chapterItems.get(i+1).getBegin();
					if (i == 0) {
						// seek back to the first chapter start when playback is too far before it
						long start = startPosition.getMillis();
						long cur = currentPosition.getMillis();
						// For example, with a begin of 100,000 ms, a position of 79,999 ms seeks
						// back, but 80,000 ms does not.
						if (cur < start - seekTolerance) {
							player.seek(startPosition);
						}
					}
					return new DivaPlayerContext<Instant>(startPosition, currentPosition, endPosition, baseRetval.getVideoStartPosition(), endPosition, baseRetval.getOriginalVideoStart(), endPosition);
				} else if (endPosition.minus(startPosition.getMillis()).getMillis() < baseExpectedVideoDuration) {
					Instant newEndPosition = startPosition.plus(baseExpectedVideoDuration);
					return new DivaPlayerContext<Instant>(startPosition, currentPosition, newEndPosition, baseRetval.getVideoStartPosition(), newEndPosition, baseRetval.getOriginalVideoStart(), newEndPosition);
				} else {
					return new DivaPlayerContext<Instant>(startPosition, currentPosition, baseRetval.getEndPosition(), baseRetval.getVideoStartPosition(), baseRetval.getEndPosition(), baseRetval.getOriginalVideoStart(), baseRetval.getExpectedEnd());
				}
			}
		}

		// When there are no chapters, no selection, or trimmedChapters is off, the base context is
		// returned untouched.
		return baseRetval;
	}

	//Dispose region
	private boolean disposed;
	@Override
	public void dispose() {
		// The flag makes repeated calls no-ops. created must have run, since
		// collectionSubscription is used without a null check.
		if (!disposed) {
			disposed = true;

			collectionSubscription.dispose();
			selectedItemChanges.dispose();
			chapterItemsChanges.dispose();
		}
	}

	private void setCurrentChapterItem(ChapterItem item) {
		// The comparison is by reference, so only real changes are emitted, including a change to
		// null.
		if (selectedItem != item) {
			selectedItem = item;
			selectedItemChanges.onNext(item);
		}
	}

	private void setChapterItems(List<ChapterItem> items)
	{
		chapterItems = items;
		chapterItemsChanges.onNext(items);
	}

	/**
	 * Returns null when there are no chapters. Otherwise a forced item wins, and if there is none,
	 * the chapter is chosen from the position.
	 */
	private ChapterItem computeCurrentTimeChapter(Instant position) {
		if (chapterItems == null || chapterItems.size() < 1) {
			return null;
		}
		if (forcedChapterItem != null) {
			return forcedChapterItem;
		}
		ChapterItem selItm = null;
		// The list is sorted ascending by begin, so the last chapter whose begin is at or before
		// the position is chosen. For example, with begins at 0 s, 600 s and 1200 s, a position of
		// 700 s picks the second chapter. A begin exactly equal to the position also counts.
		for (ChapterItem itm : chapterItems) {
			if (itm.getBegin().isAfter(position)) {
				break;
			}
			selItm = itm;
		}
		// Before the first chapter begins, the result is null, unless trimmedChapters is set, in
		// which case the first chapter is returned.
		if (selItm == null && chapterItems.size() > 0 && divaCoreSettings.trimmedChapters) {
			selItm = chapterItems.get(0);
		}
		return selItm;
	}

	private void forceChapterItem(ChapterItem item) {
		forcingChapterItem = item;
		forcedChapterItem = null;
	}

	private void forceChapterItemCheckOnSeek() {
		forcedChapterItem = forcingChapterItem;
		forcingChapterItem = null;
	}

	private void forceValidateChapterItemOnTime(Instant position) {
		if (forcedChapterItem != null && position.isAfter(forcedChapterItem.getBegin().plus(targetSelectedTolerance))) {
			forcedChapterItem = null;
		}
	}

	private Predicate<GenericTimelineEntry> isChapterEntry = new Predicate<GenericTimelineEntry>()
	{ @Override public Boolean invoke(GenericTimelineEntry obj)
	{ return obj != null && obj.Type != null && obj.Type.equals("chapter"); }};

	private Func<CollectionEvent<ChapterItem>, List<ChapterItem>> chapterItemsFromCollectionEvent =
	new Func<CollectionEvent<ChapterItem>, List<ChapterItem>>()	{ public List<ChapterItem> invoke(CollectionEvent<ChapterItem> obj) {
		// The event argument is not read: the full current contents of the collection are copied
		// and sorted ascending by begin.
		List<ChapterItem> itms = Iterables.monoFrom(chaptersCollection).toList();
		Collections.sort(itms, new Comparator<ChapterItem>() { public int compare(ChapterItem arg0, ChapterItem arg1) {
				return arg0 != null && arg1 != null ? arg0.getBegin().compareTo(arg1.getBegin()) : -1;
		}});
		return itms;
	}};

	private static Func<DetailedChapter, ChapterItem>  chapterFromTimelineEntry(final IColorsManager colorManager) {
		return new Func<DetailedChapter, ChapterItem>() {public ChapterItem invoke(DetailedChapter obj) {
			// A missing TimeCode gives an Instant of 0 ms, and each item gets its own color view
			// model from colorManager.
			return new ChapterItem(
					obj.body.Subtitle,
					obj.body.Title,
					new Instant(obj.TimeCode != null ? obj.TimeCode.getMillis() : 0),
					colorManager.getColorViewModel());
		}};
	}
}
