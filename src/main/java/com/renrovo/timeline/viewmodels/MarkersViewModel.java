/*
 * Builds the timeline marker drawables and places multicam tooltips over a timeline view whose
 * location and width are pushed in through the setters. For each event from the marker push
 * collection, the whole collection is walked on a thread pool so the image resolver can fetch
 * images for each event type. When that walk completes, the cached drawable is cleared on the UI
 * thread, and getDrawable rebuilds it lazily with the bitmaps attached. When multicam is enabled
 * and active, every VideoData update resubscribes to player events, and each "PlayerContext" event
 * checks multicam markers near the playback position (and, for live assets, newly arrived ones),
 * showing one tooltip at a time. The busy flag, current marker, multicam collection and enable
 * flags are static, so all instances share them, and setCollectionMulticam must supply the markers
 * before any tooltip can be found.
 */
package com.renrovo.timeline.viewmodels;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.commons.common.Iterables;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.pushengine.CollectionEvent;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.commons.reactive.CurrentThreadScheduler;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.core.ActionItem;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.INotificationManager;
import com.renrovo.data.ImageResolver;
import com.renrovo.playback.DivaPlayerContext;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.timeline.drawables.TimelineMarkersDrawable;
import com.renrovo.timeline.interfaces.ISkipStrategy;
import com.renrovo.timeline.models.MulticamMarker;
import com.renrovo.timeline.models.TimelineMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.Instant;

public class MarkersViewModel extends ViewModel {

	/**
	 * Set when a tooltip is shown and cleared by the notification completion callback, or right
	 * away when the marker suits neither tooltip kind; being static, it blocks tooltips across
	 * every instance.
	 */
	private static boolean isBusy = false;
	/**
	 * Last marker handed to showTooltipsMarker; doMulticam and updateTooltipsMarker read it, and
	 * it stays null until the first tooltip attempt.
	 */
	private static MulticamMarker currentMarker = null;
	private static IObservable<Integer> widthSubject;
	private static IPushCollection<MulticamMarker> myMulticamMarkerCollection = null;
	/**
	 * Both enable flags are overwritten by every constructor call, so the values from the most
	 * recently built instance apply to all instances.
	 */
	private static boolean multicam360Enabled = false;
	private static boolean multicamEnabled= false;

	public static void setCollectionMulticam(IPushCollection<MulticamMarker> mulitcamCol) {
		myMulticamMarkerCollection = mulitcamCol;

	}

	public static void setWidthTimelineSubject(IObservable<Integer> widthSubject) {
		MarkersViewModel.widthSubject = widthSubject;	
	}

	private IDisposable collectionMulticamMarkerSubscription;
	private IDisposable videoDataSubscription;
	private IDisposable playerSubscription;
	/**
	 * Ids already offered as tooltips; the filter predicate excludes them, so each marker is
	 * offered at most once per instance.
	 */
	private Set<String> multicamMarkerShown = new HashSet<String>();

	private Drawable mDrawable;
	private Resources mResources;

	private IPushCollection<TimelineMarker> mCollection;
	private IDisposable mCollectionSubscription;
	private boolean mDisposed;

	private int x,y,width;
	private int posX = 0, posY = 0;
	/**
	 * Tooltip display time in milliseconds, 4000.
	 */
	private static final int time_out_tooltips = 1000 * 4;
	/**
	 * Ids already returned by retryCompleteArray, so the live check only looks at markers that are
	 * new since its previous run.
	 */
	private Set<String> multicamMarkersProcessed = new HashSet<String>();
	private List<MulticamMarker> multicamMakersTemp = new ArrayList<MulticamMarker>();
	private List<MulticamMarker> collectionMulticam = new ArrayList<MulticamMarker>();
	
	private ISkipStrategy<TimelineMarker> mSkipLogic;

	private Drawable tooltipsDrawableMulticam;
	private Drawable tooltipsDrawableMulticam360;
	private Drawable drawableTooltip;
	private ICommand multicamCommand;
	private INotificationManager notificator;
	private IActionItemStore actionStore;
	private ActionItem actionItemMulticam;
	private ActionItem actionItemMulticam360;
	private int resourceMulticam;
	private IAnalyticsEventTracker tracker;
	private Context context;





	public MarkersViewModel(Resources res, IPushCollection<TimelineMarker> collection, IObservable<VideoData> videoData, final IDivaPlayerControl<Instant> divaPlayer,
			boolean myMulticamEnabled,boolean myMulticam360Enabled, boolean isActive, boolean isTickVersion, String controlbarTimelineFg, final ImageResolver imageResolver){
		mResources = res;
		mCollection = collection;
		multicamEnabled=myMulticamEnabled;
		multicam360Enabled=myMulticam360Enabled;
		this.controlbarTimelineFg = controlbarTimelineFg;
		this.tick = isTickVersion;
		this.imageResolver = imageResolver;
		
		
		// Tick versions get their markers through refreshMarkersTicks instead, so they never
		// subscribe to the collection.
		if (mCollection!=null && !isTickVersion){
			mCollectionSubscription = Observables.from(mCollection).subscribe(new Observer<CollectionEvent<TimelineMarker>>() {

				@Override
				public void onNext(CollectionEvent<TimelineMarker> obj) {
					// Each collection event re-walks the full collection off the UI thread, asking
					// for images per event type; the refresh runs once, from onCompleted, after
					// every marker has been visited.
					Observables.fromIt(mCollection)		
					.observeOn(ThreadPoolScheduler.instance)
					.selectMany(new Func<TimelineMarker, Observable<TimelineMarker>>() {
						@Override
						public Observable<TimelineMarker> invoke(TimelineMarker obj) {
							imageResolver.findImagesToDownload(obj.getEventType());
							// The marker is re-emitted only to keep the chain going; the
							// subscriber's onNext ignores it.
							return Observables.yield(obj, CurrentThreadScheduler.instance);
						}
					})
					.subscribe(new Observer<TimelineMarker>() {

						@Override
						public void onNext(TimelineMarker obj) { }

						@Override
						public void onError(Exception exc) {
							Log.e("PBP", "onError of markers");
						}

						@Override
						public void onCompleted() {
							// Hops back to the UI thread so the Drawable property change is raised
							// there and not on the pool thread.
							UiThreadScheduler.instance.schedule(new Runnable() {
								@Override
								public void run() {
									refreshMarkers();
								}
							});
						}
					});

				}
			});
		}

		if(multicamEnabled == true && isActive){
			videoDataSubscription = Observables.from(videoData).subscribe(new Observer<VideoData>() {

				@Override
				public void onNext(final VideoData vd) {
					// Drops the previous player subscription so only the latest VideoData's
					// dvrType and assetState drive the checks.
					if (playerSubscription != null) {
						playerSubscription.dispose();
					}
					playerSubscription = Observables.from(divaPlayer)
					.where(isPlayerContext)
					.select(playerContext(divaPlayer))
					.subscribe(new Observer<DivaPlayerContext<Instant>>() {
						@Override
						public void onNext(DivaPlayerContext<Instant> obj) {
							// A dvrType of 3 is passed as isDVR, which makes both checks return
							// without doing anything; the live check also requires an assetState
							// of 2.
							checkTooltipPassThrough(obj, vd.dvrType == 3);
							if (vd.assetState == 2) {
								checkForTooltipLive(obj, vd.dvrType == 3);
							}
						}
					});
				}
			});
		}
	}

	
	
	/**
	 * Delegates to the base constructor first, so the subscriptions already exist before the skip
	 * logic, command, notification manager and tooltip drawables are assigned; the tooltip
	 * drawables come from the two resource ids.
	 */
	public MarkersViewModel(Resources res, IPushCollection<TimelineMarker> collection, ISkipStrategy<TimelineMarker> skipLogic, int resourceMo, int resourceMTS, ICommand multicamCommand, INotificationManager notificationManager, IObservable<VideoData> videoData, IDivaPlayerControl<Instant> divaPlayer, IActionItemStore actionStore, String tagMulticam, String tagMulticam360, boolean myMulticamEnabled,boolean myMulticam360Enabled, boolean isActive, boolean isTickVersion, Context context, String controlbarTimelineFg, ImageResolver imageResolver,IAnalyticsEventTracker tracker){
		this(res, collection,videoData,divaPlayer,myMulticamEnabled,myMulticam360Enabled,isActive,isTickVersion,controlbarTimelineFg,imageResolver);
		mSkipLogic = skipLogic;
		this.multicamCommand = multicamCommand;
		this.notificator = notificationManager;
		resourceMulticam = resourceMo;
		this.actionStore = actionStore;
		actionItemMulticam= this.actionStore.get(tagMulticam);
		actionItemMulticam360= this.actionStore.get(tagMulticam360);
		tooltipsDrawableMulticam = res.getDrawable(resourceMulticam);
		tooltipsDrawableMulticam360 = res.getDrawable(resourceMTS);
		this.context = context;
		this.tracker = tracker;
	}
	
	

	@Override
	public void dispose() {
		// Runs once; later calls do nothing.
		if (!mDisposed){
			mDisposed = true;
			if (mCollectionSubscription != null) {
				mCollectionSubscription.dispose();
			}
			if (collectionMulticamMarkerSubscription != null) {
				collectionMulticamMarkerSubscription.dispose();
			}
			if (videoDataSubscription != null) {
				videoDataSubscription.dispose();
			}
			if (playerSubscription != null) {
				playerSubscription.dispose();
			}
			videoDataSubscription = null;
			playerSubscription = null;
			mCollectionSubscription = null;
			collectionMulticamMarkerSubscription = null;
			// With the collection cleared, getDrawable returns null and refreshMarkers does
			// nothing after disposal.
			mCollection = null;
			mDrawable = null;
		}
	}

	public Drawable getDrawableTooltip() {
		return drawableTooltip;
	}

	public void setDrawableTooltip(Drawable drawableTooltip) {
		this.drawableTooltip = drawableTooltip;
		raisePropertyChanged("DrawableTooltip");
	}

	// Location and width of the timeline view, used to place the tooltips

	public int getViewLocationX() {
		return x;
	}

	public int getViewLocationY() {
		return y;
	}	

	public int getViewWidth() {
		return width;
	}

	/**
	 * Setters return early when the value is unchanged; X and width changes also move the current
	 * tooltip.
	 */
	public void setViewLocationX(int x) {
		if (this.x == x) return;
		this.x = x;
		raisePropertyChanged("ViewLocationX");
		updateTooltipsMarker();
	}

	public void setViewWidth(int width) {
		if (this.width == width) return;
		this.width = width;
		raisePropertyChanged("ViewWidth");
		updateTooltipsMarker();
	}

	/**
	 * Changing Y does not reposition the current tooltip; the new Y is used the next time a
	 * tooltip is placed.
	 */
	public void setViewLocationY(int y) {
		if (this.y == y) return;
		this.y = y;
		raisePropertyChanged("ViewLocationY");
	}

	private void refreshMarkers(){
		if(mCollection != null)
			setDrawable();
	}	

	// setter/getter for the tick markers
	private List<TimelineMarker> tickMarkers = new ArrayList<TimelineMarker>();
	private Drawable mDrawableTick;
	private boolean tick;
	private String controlbarTimelineFg;
	private ImageResolver imageResolver;
	/**
	 * Stores the given list reference and invalidates the cached tick drawable.
	 */
	public void refreshMarkersTicks(List<TimelineMarker> listMarkers){
		tickMarkers = listMarkers;
		setDrawableTick(); 
	}

	private void setDrawable(){
		// Clearing the cache before the property change makes the next getDrawable call rebuild
		// from the current collection.
		mDrawable = null;
		raisePropertyChanged("Drawable");
	}

	public Drawable getDrawable(){
		if (mCollection == null) {
			return null;
		}
		// Rebuilt only after the cache is cleared; each marker gets the bitmap resolved for its
		// event type, and an empty foreground string is passed, unlike the tick drawable.
		if (mDrawable == null) {
			List<TimelineMarker> markersToDraw = new ArrayList<TimelineMarker>();
			for (TimelineMarker tm : Iterables.monoFrom(mCollection).toList()) {
				tm.setImageBitmap(imageResolver.getBitmapForKey(tm.getEventType()));
				markersToDraw.add(tm);
			}
			mDrawable = new TimelineMarkersDrawable(
					markersToDraw, 
					mResources,
					mSkipLogic,context,"");
		}
		return mDrawable;
	}
	
	private void setDrawableTick(){
		mDrawableTick = null;
		raisePropertyChanged("DrawableTick");
	}

	public Drawable getDrawableTick(){
		// An empty tick list yields null; otherwise the drawable is cached until
		// refreshMarkersTicks replaces the list.
		if (tickMarkers.size()==0) {
			return null;
		}
		if (mDrawableTick == null) {
			mDrawableTick = new TimelineMarkersDrawable(
					tickMarkers, 
					mResources,
					mSkipLogic,context,controlbarTimelineFg);
		}				
		return mDrawableTick;
	}

	private void checkForTooltipLive(DivaPlayerContext<Instant> event, boolean isDVR){
		if(!isDVR){
			// Only markers not yet processed are considered, so a marker that arrives while a
			// tooltip is busy is not looked at again by this check.
			collectionMulticam = Iterables.monoFrom(myMulticamMarkerCollection).toList();
			multicamMakersTemp = retryCompleteArray(collectionMulticam,multicamMarkersProcessed);
			// Sorted newest first, so firstOrDefault picks the latest eligible new marker.
			Collections.sort(multicamMakersTemp, new Comparator<MulticamMarker>()
			{
				@Override
				public int compare(MulticamMarker lhs,MulticamMarker rhs) {
					return rhs.getTime().compareTo(lhs.getTime());
				}

			});
			MulticamMarker next = Iterables.monoFrom(multicamMakersTemp)
					.where(markerNotShownAndPlatformsAccepted(multicamMarkerShown))
					.firstOrDefault();		
			if (next != null) {
				// The id is recorded before showTooltipsMarker runs, so the marker is not offered
				// again even when that call returns false.
				multicamMarkerShown.add(next.getId());
				showTooltipsMarker(next);
			}

		}
	}

	private void checkTooltipPassThrough(final DivaPlayerContext<Instant> event, boolean isDVR){
		if(!isDVR){
			long currentPlayPosition = event.getCurrentPosition().getMillis(); 
			if(myMulticamMarkerCollection != null){
				// Matches markers whose time lies strictly within one second either side of the
				// position: for a marker at 10,000 ms, positions 9,001 to 10,999 match.
				MulticamMarker next = Iterables.monoFrom(myMulticamMarkerCollection)
						.where(isInRange(currentPlayPosition, 1000, 1000))
						.where(markerNotShownAndPlatformsAccepted(multicamMarkerShown))
						.firstOrDefault();				
				if (next != null) {
					multicamMarkerShown.add(next.getId());
					showTooltipsMarker(next);
				}

			}
		}
	}

	/**
	 * Returns entries whose ids are not yet in the set and adds those ids to it. Example: list [a,
	 * b, c] with set {b} returns [a, c] and leaves {a, b, c}; a repeated id in the list is kept
	 * only the first time.
	 */
	private List<MulticamMarker> retryCompleteArray(List<MulticamMarker> collection,Set<String> multicamMarkersProcessed){
		List<MulticamMarker> result=new ArrayList<MulticamMarker>();
		for(int j=0; j<collection.size();j++){
			if(!multicamMarkersProcessed.contains(collection.get(j).getId())){
				result.add(collection.get(j));
				multicamMarkersProcessed.add(collection.get(j).getId());
			}
		}
		return result;
	}

	public int getPosY() {
		return posY;
	}

	public void setPosY(int posY) {
		if (this.posY == posY) return;
		this.posY = posY;
		raisePropertyChanged("PosY");
	}

	public int getPosX() {
		return posX;
	}

	public void setPosX(int posX) {
		if (this.posX == posX) return;
		this.posX = posX;
		raisePropertyChanged("PosX");
	}

	
	/**
	 * Needs currentMarker to be set by a prior tooltip attempt; the event is tracked before the
	 * command runs. The label is "360 clips" when the marker accepts 360 platforms or does not
	 * accept standard ones, and otherwise "standard".
	 */
	public void doMulticam() {
		if (multicamCommand != null) {
			String trackItemLabel = getSubType(currentMarker);
			String label="";
			if(currentMarker.isMulticam360PlatformsAccepted()||!currentMarker.isMulticamPlatformsAccepted()) label = "360 clips";
			else label = "standard";
			
			tracker.track(new AnalyticsPayload<AnalyticsCoreEvents.AnalyticsMulticamTooltipClick>(
					new AnalyticsCoreEvents.AnalyticsMulticamTooltipClick(trackItemLabel, label, true)
					));
			multicamCommand.execute(currentMarker);
		}
	}

	public boolean canMulticam() {
		// Always allows the command.
		return true;
	}
	
	private String getSubType(MulticamMarker item)
	{
		String label="";
		// Uses the lowercased multicam type when either image map holds its key plus "_big", such
		// as "goal_big" for type "Goal"; otherwise "generic".
		if (imageResolver.getImages().containsKey(item.getMulticamType().toLowerCase()+"_big") ||  imageResolver.getImagesNew().containsKey(item.getMulticamType().toLowerCase()+"_big"))
		{
			label = item.getMulticamType().toLowerCase();
		}
		else
		{
			label="generic";
		}

		return label; 
	}

	/**
	 * Returns false when busy, when the view width is still 0, or when the marker fits neither
	 * tooltip kind. A 360 marker shows only while 360 is enabled; otherwise it reaches the else
	 * branch, because the standard branch needs 360 not accepted.
	 */
	private boolean showTooltipsMarker(MulticamMarker marker) {

		boolean isActive = true;
		if (!isBusy) {
			int localWidth=getViewWidth();
			if (localWidth!=0) {
				// Assigned before the platform check, so even a rejected marker becomes the
				// current one.
				currentMarker = marker;

				isBusy = true;
				if (marker.isMulticam360PlatformsAccepted() && multicam360Enabled){
					// Centres the tooltip on the marker's fractional position: position 0.5, width
					// 800 and a 60 px drawable give 400 - 30 = 370, plus the view X. Y places it
					// one drawable height above the view.
					int tempPosX = (int) (marker.getPosition() * localWidth - tooltipsDrawableMulticam360.getIntrinsicWidth() / 2);
					setPosX(getViewLocationX() + tempPosX);
					setPosY(getViewLocationY() - tooltipsDrawableMulticam360.getIntrinsicHeight());
					setDrawableTooltip(tooltipsDrawableMulticam360);
				}else if(marker.isMulticamPlatformsAccepted() && !marker.isMulticam360PlatformsAccepted()){
					int tempPosX = (int) (marker.getPosition() * localWidth - tooltipsDrawableMulticam.getIntrinsicWidth() / 2);
					setPosX(getViewLocationX() + tempPosX);
					setPosY(getViewLocationY() - tooltipsDrawableMulticam.getIntrinsicHeight());
					setDrawableTooltip(tooltipsDrawableMulticam);
				}else{
					isBusy = false;
					return false;
				}
				
				// The standard action item is passed for both tooltip kinds; the completion
				// callback frees the busy flag after the timeout.
				notificator.setParameters(actionItemMulticam);

				notificator.showWithTimeout(time_out_tooltips, new INotificationManager.OnTooltipsComplete() {
					@Override
					public void onTooltipsComplete() {
						isBusy = false;
					}
				});
			}
			else{isActive=false;}
		}else{isActive=false;}
		return isActive;
	}



	private void updateTooltipsMarker(){

		int localWidth = getViewWidth();
		Drawable tooltip = drawableTooltip;
		// Repositions with the same formula as showTooltipsMarker, using whichever tooltip
		// drawable is current; it does nothing until a marker, a width and a drawable all exist.
		if (currentMarker==null || localWidth==0 || tooltip==null) return;

		int tempPosX = (int) (currentMarker.getPosition() * localWidth - tooltip.getIntrinsicWidth() / 2);
		setPosX(getViewLocationX() + tempPosX);
		setPosY(getViewLocationY() - tooltip.getIntrinsicHeight());
	}






	private static Predicate<MulticamMarker> markerNotShownAndPlatformsAccepted(
			final Set<String> multicamMarkerShown) {
		return new Predicate<MulticamMarker>() {
			@Override
			public Boolean invoke(MulticamMarker obj) {				
				// Accepts markers not yet shown that allow either the standard or the 360
				// platforms.
				return !multicamMarkerShown.contains(obj.getId()) && (obj.isMulticamPlatformsAccepted() || obj.isMulticam360PlatformsAccepted());
			}
		};
	}

	private static Predicate<MulticamMarker> isInRange(final long current, final int millisecondsBackwards, final int millisecondsForwards) {
		return new Predicate<MulticamMarker>() {
			@Override
			public Boolean invoke(MulticamMarker obj) {
				// Both bounds are exclusive, and null markers are rejected.
				return obj != null && obj.getTime().getMillis() - millisecondsBackwards < current && current < obj.getTime().getMillis() + millisecondsForwards;
			}
		};
	}


	/**
	 * Passes only player events named "PlayerContext".
	 */
	private static Predicate<String> isPlayerContext = new Predicate<String>() {		
		@Override
		public Boolean invoke(String obj) {
			return (obj != null && obj.equals("PlayerContext"));
		}
	};
	
	/**
	 * Ignores the event string and reads the player's context at the time the event arrives.
	 */
	private static Func<String, DivaPlayerContext<Instant>> playerContext(final IDivaPlayerControl<Instant> player) {
		return new Func<String, DivaPlayerContext<Instant>>() {
			@Override
			public DivaPlayerContext<Instant> invoke(String obj) {				
				return player.getPlayerContext();
			}
		};
	}

}
