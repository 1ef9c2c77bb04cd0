/*
 * Backs a play-by-play list that stays in step with a push collection. Each collection event
 * starts a full pass over the collection on the thread pool, asking the image resolver to fetch
 * every item's event-type icon. When the pass completes, it moves to the UI thread to raise
 * "Items" and update the empty-list flag. getItems then builds a sorted snapshot and attaches
 * cached bitmaps and the two shared commands to each item. Those commands call back into
 * doOpenMulticam and doSeekTo, which drive the player or the injected multicam command and send
 * analytics timed relative to the video start.
 */
package com.renrovo.playbyplay.viewmodels;

import android.content.Context;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.commons.common.Iterables;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.pushengine.CollectionEvent;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.commons.reactive.CurrentThreadScheduler;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.Observable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.data.ImageResolver;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playbyplay.model.PlayByPlay;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.Instant;

public class PlayByPlayViewModel extends ViewModel {
	
    private final Context context;
    private final IDivaPlayerControl<Instant> divaPlayer;
    private boolean disposed;
    private IPushCollection<PlayByPlay> collection;
    private IDisposable collectionSubscription;
    private boolean emptyListVisibility = true;
    private String noPlayByPlayCaption;
    private List<PlayByPlay> playbyplays;
    private ImageResolver imageResolver;
    private ICommand openMulticam;
    private ICommand commandMulticam;
    private IAnalyticsEventTracker tracker;
    private ICommand commandSeek;
    private boolean fullMode;

    public PlayByPlayViewModel(final ImageResolver imageResolver, final IDivaPlayerControl<Instant> divaPlayer,
            final IPushCollection<PlayByPlay> collection, IAnalyticsEventTracker tracker, ICommand openMulticam,
            final Context context, IVocabulary vocabulary, boolean fullMode) {
        this.tracker = tracker;
        this.divaPlayer = divaPlayer;
        
        playbyplays = new ArrayList<>();
        this.collection = collection;
        this.context = context;
        this.imageResolver = imageResolver;        
        this.fullMode = fullMode;
        // Every collection event starts a new pass over the whole collection, not only the changed
        // items, so several passes can overlap and each one triggers its own refresh.
        collectionSubscription = Observables.from(collection).subscribe(new Observer<CollectionEvent<PlayByPlay>>() {
			@Override
			public void onNext(CollectionEvent<PlayByPlay> obj) {
					Observable<PlayByPlay> seqDL = Observables.fromIt(collection)
							// serve per downloadare le immagini
							.observeOn(ThreadPoolScheduler.instance).selectMany(new Func<PlayByPlay, Observable<PlayByPlay>>() {
								@Override
			    				public Observable<PlayByPlay> invoke(PlayByPlay obj) {
									// This runs on a thread-pool thread. The item is yielded
									// unchanged, so the inner sequence completes only after every
									// item's icon lookup has been requested.
									imageResolver.findImagesToDownload(obj.getEventTypeIcon());
									return Observables.yield(obj, CurrentThreadScheduler.instance);
								}
							});
								
					seqDL.subscribe(new Observer<PlayByPlay>() {
						@Override
						public void onCompleted() {
							
							// onCompleted arrives on a pool thread, so the refresh is posted to
							// the UI thread to keep property-change notifications there.
							UiThreadScheduler.instance.schedule(new Runnable() {
								@Override
								public void run() {
									//serve per generare l'evento che fa rifare la getItems
									refreshPlayByPlays();
								}
							});
						}
			
						@Override
						public void onError(Exception e) {
							
						}
						
						@Override
						public void onNext(PlayByPlay obj) {
							
						}							

					});
				}
		});
        
        // Only the field is set here and no change is raised, so the bindings read the initial
        // value through getEmptyListVisibility.
        if (!collection.iterator().hasNext()) {
		    emptyListVisibility = true;
		} else {
		    emptyListVisibility = false;
		}
        
        this.openMulticam = openMulticam;
        setNoPlayByPlayCaption(vocabulary.getWord("diva_noplaybyplay"));        
        
		// A single command instance is shared by every item. canExecute answers false and execute
		// does nothing for any parameter that is not a PlayByPlay.
		commandMulticam = new ICommand() {
			@Override
			public boolean canExecute(Object parameter) {
				if (!(parameter instanceof PlayByPlay)) {
				    return false;
				}
				return canOpenMulticam((PlayByPlay)parameter);
		     }
			@Override
		     public void execute(Object parameter) {
		         if (!(parameter instanceof PlayByPlay)) {
		        	 return;
		         }
		         doOpenMulticam((PlayByPlay) parameter);
		     }
		};
		
		commandSeek = new ICommand() {
            @Override
            public boolean canExecute(Object parameter) {
                if (!(parameter instanceof PlayByPlay)) {
                    return false;
                }
                return canSeekTo((PlayByPlay)parameter);
             }
             @Override
             public void execute(Object parameter) {
                 if (!(parameter instanceof PlayByPlay)) {
                     return;
                 }
                 doSeekTo((PlayByPlay) parameter);
             }
        };

    }

    public boolean canOpenMulticam(PlayByPlay item) {
        // The item is ignored, so availability depends only on the fullMode flag given to the
        // constructor.
        return fullMode;
    }

    public void doOpenMulticam(PlayByPlay item) {
    	// The injected command may be null. It is also asked whether it accepts this item before
    	// anything is tracked.
    	if (openMulticam != null && openMulticam.canExecute(item)) {
            
            final long start = getStartVideoPosition();
            final String trackItemType = getSubType(item);
            // Each term is divided by 1000 separately, with truncation. For example, an event at
            // 3,725,000 ms with a start of 3,600 s and a seek offset of 5,000 ms gives 3725 - 3600
            // - 5 = "120". When neither multicam flag is set, nothing is tracked but the command
            // still runs.
            if (item.isMulticam360Present())
            	tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsCommentaryMulticam360Click( 
 	                    trackItemType,
 	                    String.valueOf(item.getEventTime().getMillis() / 1000 - start - item.getSeekoffset()/1000),  	 // when
 	                    "commentary", 
 	                    true)));
            else if (!item.isMulticam360Present() && item.isMulticamPresent())
            	tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsCommentaryMulticamClick( 
   	                    trackItemType,
   	                    String.valueOf(item.getEventTime().getMillis() / 1000 - start - item.getSeekoffset()/1000),  	 // when
   	                    "commentary", 
   	                    true)));
           
            openMulticam.execute(item);
            
        }
    }

    public boolean canSeekTo(PlayByPlay item) {
        return ((item == null) ? false : ((PlayByPlay)item).isNavigable());
    }
    
    public void doSeekTo(PlayByPlay item) {
        if (item != null) {
            // The seek uses the raw event time. The seek offset only changes the "when" value
            // reported to analytics.
            divaPlayer.seek(item.getEventTime());
            
            final long start = getStartVideoPosition();
            final String trackItemType = getSubType(item);
            tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsCommentaryClick( 
                    trackItemType, 
                    String.valueOf(item.getEventTime().getMillis() / 1000 - start - item.getSeekoffset()/1000),  // when
                    "commentary", 
                    true)));
        }
    }

    public void setItems() {
    	// Raising "Items" makes the bound list call getItems again. The empty flag is then
    	// recomputed from the live collection.
    	raisePropertyChanged("Items");
    	if (!collection.iterator().hasNext())
    		setEmptyListVisibility(true);
    	else
    		setEmptyListVisibility(false);
    }
    public List<PlayByPlay> getItems() {

        if (collection == null) {
            return null;
        }
        
        List<PlayByPlay> ret = new ArrayList<>();
        
		// This mutates the shared item objects, storing whatever bitmap the resolver currently
		// holds for the icon key.
		for(PlayByPlay pb: Iterables.monoFrom(collection).toList()){
			pb.setImageBitmap(imageResolver.getBitmapForKey(pb.getEventTypeIcon()));
			ret.add(pb);
		}
		

		// Newest items come first, and a sticky item sorts ahead of a non-sticky one whatever
		// their times. For example, a sticky event at 10:00 precedes a non-sticky one at 10:05.
		Collections.sort(ret, new Comparator<PlayByPlay>(){
	        public int compare(PlayByPlay lhs, PlayByPlay rhs) {
	        	int ret = rhs.getEventTime().compareTo(lhs.getEventTime());
	        	
	        	if (lhs.isSticky() && rhs.isSticky() || (!lhs.isSticky() && !rhs.isSticky())) {
	        		//Operazioni normali
	        	}
	        	else if (lhs.isSticky() && !rhs.isSticky()) {
	        		//Anteponi l'evento sticky indipendentemente dall'orario
	        		ret = -1;
	        	}
	        	else if (rhs.isSticky() && !lhs.isSticky()) {
	        		//Anteponi l'evento sticky indipendentemente dall'orario
	        		ret = 1;
	        	}	        	
	        	
	        	return ret;
	        }
	    });

        // The commands are reattached on every call, so items that join the collection later get
        // them too.
        for(PlayByPlay item : ret) {
			item.setMulticamCommand(commandMulticam);
		}
        
        for(PlayByPlay item : ret) {
            item.setSeekCommand(commandSeek);
        }
        
        return ret;
    }

    @Override
    public void dispose() {

    	// The flag makes repeated calls no-ops. Only the outer subscription is disposed, so a pass
    	// already running can still reach refreshPlayByPlays, which then sees the null collection
    	// and only shows the empty state.
    	if (!disposed) {
            disposed = true;
            collectionSubscription.dispose();
            collectionSubscription = null;
            collection = null;
        }
    }

    private void refreshPlayByPlays() {
        if (collection == null) {
            setEmptyListVisibility(true);
        }
        else {
        	setItems();
        }
    }

    public String getNoPlayByPlayCaption() {
        return noPlayByPlayCaption;
    }

    private void setNoPlayByPlayCaption(String noPlayByPlayCaption) {
        // Strings are compared by reference, so an equal caption held in a different instance
        // still raises a change.
        if (this.noPlayByPlayCaption == noPlayByPlayCaption) {
            return;
        }
        this.noPlayByPlayCaption = noPlayByPlayCaption;
        raisePropertyChanged("NoPlayByPlayCaption");
    }

    public boolean getEmptyListVisibility() {
        return emptyListVisibility;
    }

    private void setEmptyListVisibility(boolean emptyListVisibility) {
        // A change is raised only when the value actually flips, which avoids redundant binding
        // updates on each refresh.
        if (this.emptyListVisibility == emptyListVisibility) {
            return;
        }
        this.emptyListVisibility = emptyListVisibility;
        raisePropertyChanged("EmptyListVisibility");
    }
    
    
    
    // falls back to "generic" when no big icon is known for the subtype
    private String getSubType(PlayByPlay item) {
    	
    	String trackItemType = "generic";
    	
    	// The lowercased subtype plus "_big" is looked up in both image maps. For example, subtype
    	// "Goal" checks "goal_big" and, if found, reports "goal".
    	if (imageResolver.getImages().containsKey(item.getSubtype().toLowerCase() + "_big") || imageResolver.getImagesNew().containsKey(item.getSubtype().toLowerCase() + "_big")) {
    		trackItemType = item.getSubtype().toLowerCase();
        }
    	
    	return trackItemType;
    	
    }
    
    private long getStartVideoPosition() {
    	// The start position is truncated to whole seconds, matching the seconds-based arithmetic
    	// in the analytics "when" values.
    	return ((Instant)divaPlayer.getPlayerContext().getVideoStartPosition()).getMillis() / 1000;
    }
}
