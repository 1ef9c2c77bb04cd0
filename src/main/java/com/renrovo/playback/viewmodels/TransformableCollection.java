/*
 * Pairs an item sequence with a stream of collection change events, and builds new pairs that
 * filter, map, flatten, merge or throttle both halves together. This keeps iterating a derived
 * collection consistent with listening to it. fromChanges rebuilds a list from events. The where
 * overload that takes a stream of predicates keeps the latest predicate and turns each predicate
 * change into add and remove events. It is the only operator that opens subscriptions at call time
 * and releases them in dispose.
 */
package com.renrovo.playback.viewmodels;

import com.renrovo.commons.common.Iterables;
import com.renrovo.commons.pushengine.CollectionEvent;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.IObserver;
import com.renrovo.commons.reactive.IScheduler;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Observable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.commons.reactive.Subject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TransformableCollection<T> implements IPushCollection<T>
{
	/**
	 * Reuses the instance when the source already is a TransformableCollection instead of wrapping
	 * it again; otherwise one object serves as both items and changes.
	 */
	public static <T> TransformableCollection<T> from (IPushCollection<T> source)
	{
		return	(source instanceof TransformableCollection) ?
					(TransformableCollection)source :
					new TransformableCollection<T>(source);
	}
	
	public static <T> TransformableCollection<T> from(Iterable<T> items, IObservable<CollectionEvent<T>> changes)
	{
		return new TransformableCollection<T>(items, changes);
	}
	
	/**
	 * The list sees only events after this call. Add appends, Remove drops the first equal
	 * element, Reset clears, and Update replaces the old item at its index or is ignored when that
	 * item is absent. For example, Add a, Add b, Update b to c leaves [a, c].
	 */
	public static <T> TransformableCollection<T> fromChanges(IObservable<CollectionEvent<T>> changes)
	{
		final ArrayList<T> items = new ArrayList<T>();
		changes.subscribe(new Observer<CollectionEvent<T>> () 
		{
			@Override
			public void onNext(CollectionEvent<T> obj) 
			{
				switch (obj.action)
				{
				case Add:
					items.add(obj.newItem);
					break;
					
				case Remove:
					items.remove(obj.oldItem);
					break;
					
				case Reset:
					items.clear();
					break;
					
				case Update:
					int old = items.indexOf(obj.oldItem);
					if (old >= 0)
					{
						items.remove(old);
						items.add(old, obj.newItem);
					}
					break;
					
				default:
					break;	
				}
			}

			@Override
			public void onError(Exception exc) 
			{
			}
		});
		return new TransformableCollection<T>(items, changes);
	}
	
	////////////////////////////////////////////////////////
	
	private Iterable<T> sourceItems;
	private IObservable<CollectionEvent<T>> sourceChanges;

	/**
	 * The same object must be both an Iterable and an IObservable of change events, or these casts
	 * throw ClassCastException.
	 */
	private TransformableCollection(IPushCollection<T> from)
	{
		sourceItems = (Iterable<T>)from;
		sourceChanges = (IObservable<CollectionEvent<T>>)from;
	}
	
	private TransformableCollection(Iterable<T> items, IObservable<CollectionEvent<T>> changes)
	{
		sourceItems = items;
		sourceChanges = changes;
	}

	/**
	 * Each iteration reads the wrapped sequence afresh, while subscribe only forwards later events
	 * and replays none of the current items.
	 */
	@Override public Iterator<T> iterator() { return sourceItems.iterator(); }

	@Override 
	public IDisposable subscribe(IObserver<CollectionEvent<T>> observer) 
	{
		return sourceChanges.subscribe(observer);
	}

	@Override 
	public void dispose() 
	{
	}

	////////////////////////////////////////////////////////

	public TransformableCollection<T> where(IObservable<Predicate<T>> windowPredicate)
	{
		// Holder lets the observers below replace the predicate, because captured locals must be
		// final. Until the first predicate arrives, flt rejects every item and event.
		final Holder<Predicate<T>> lastPredicate = new Holder<Predicate<T>>();
		final ISubject<CollectionEvent<T>> changes = new Subject<CollectionEvent<T>>();
		
		Predicate<T> flt = new Predicate<T>() 
		{ 
			@Override public Boolean invoke(T obj) { return (lastPredicate.getValue() != null) ? lastPredicate.getValue().invoke(obj) : false; } 
		};
		// Source changes pass only when they match the current predicate; they share the one
		// changes subject with the window diffs.
		final IDisposable changesSubscription = Observables.from(sourceChanges)
				.where(eventPredicate(flt)).subscribe(new Observer<CollectionEvent<T>>()
		{
			@Override public void onNext(CollectionEvent<T> obj) { changes.onNext(obj); }
		});
		final IDisposable windowsSubscription = Observables.from(windowPredicate).subscribe(new Observer<Predicate<T>> ()
		{
			@Override
			public void onNext(Predicate<T> obj) 
			{
				// The diff is computed before the new predicate is stored, so flt still applies
				// the old window while the diff events are delivered.
				for (CollectionEvent<T> evt : computeChanges(sourceItems, lastPredicate.getValue(), obj))
					changes.onNext(evt);
				lastPredicate.setValue(obj);
			}
		});
		
		// The anonymous subclass owns both subscriptions, and disposing it is the only way they
		// are released.
		return new TransformableCollection<T>(Iterables.monoFrom(sourceItems).where(flt), changes)
		{
			@Override public void dispose()
			{
				super.dispose();
				changesSubscription.dispose();
				windowsSubscription.dispose();
			}
		};
	}
	
	/**
	 * Filters the items and every change event with the same predicate, applied to events through
	 * eventPredicate.
	 */
	public TransformableCollection<T> where(Predicate<T> flt)
	{
		return new TransformableCollection<T>(Iterables.monoFrom(sourceItems).where(flt), 
				Observables.from(sourceChanges).where(eventPredicate(flt)));
	}
	
	/**
	 * Items of this collection come first, then those of the other; change events from both arrive
	 * on one merged stream.
	 */
	public TransformableCollection<T> merge(TransformableCollection<T> collection)
	{
		return new TransformableCollection<T>(Iterables.monoFrom(sourceItems).concat(Iterables.monoFrom(collection.sourceItems)),
				Observables.from(sourceChanges).merge(collection.sourceChanges));
	}
	
	/**
	 * A null newItem or oldItem stays null instead of going through the selector, and the action
	 * is copied as is.
	 */
	public <K> TransformableCollection<K> select(final Func<T, K> selector)
	{
		return new TransformableCollection<K>(Iterables.monoFrom(sourceItems).<K>select(selector),
				Observables.from(sourceChanges).<CollectionEvent<K>>select(new Func<CollectionEvent<T>, CollectionEvent<K>> ()
		{
			@Override
			public CollectionEvent<K> invoke(CollectionEvent<T> obj) 
			{
				CollectionEvent<K> ret = new CollectionEvent<K>();
				ret.action = obj.action;
				if (obj.newItem != null)
					ret.newItem = selector.invoke(obj.newItem); 
				if (obj.oldItem != null)
					ret.oldItem = selector.invoke(obj.oldItem);
				return ret;
			}
		}));
	}
	
	public <K> TransformableCollection<K> selectMany(final Func<T, Iterable<K>> selector)
	{
		return new TransformableCollection<K>(
				Iterables.monoFrom(sourceItems).selectMany(selector),
				Observables.from(sourceChanges).selectMany(new Func<CollectionEvent<T>, Observable<CollectionEvent<K>>> ()
		{
			@Override
			public Observable<CollectionEvent<K>> invoke(final CollectionEvent<T> obj) 
			{
				Observable<CollectionEvent<K>> result = null;
				// Each event expands into one event per child with the original action, and
				// newItem wins: an Update carrying both items emits only newItem's children, with
				// oldItem null. For example, Add of an item with children x and y yields Add x,
				// then Add y.
				if (obj.newItem != null)
				{
					Iterable<K> sourcel = selector.invoke(obj.newItem);
					Iterable<CollectionEvent<K>> resultl = Iterables.monoFrom(sourcel).select(new Func<K, CollectionEvent<K>>() 
					{
						@Override
						public CollectionEvent<K> invoke(K item) 
						{
							CollectionEvent<K> ret = new CollectionEvent<K>();
							ret.action = obj.action;
							ret.newItem = item;
							ret.oldItem = null;										
							return ret;
						}
					});
					result = Observables.fromIt(resultl);
				}
				else if (obj.oldItem != null)
				{
					Iterable<K> sourcel = selector.invoke(obj.oldItem);
					Iterable<CollectionEvent<K>> resultl = Iterables.monoFrom(sourcel).select(new Func<K, CollectionEvent<K>>() 
					{
						@Override
						public CollectionEvent<K> invoke(K item) 
						{
							CollectionEvent<K> ret = new CollectionEvent<K>();
							ret.action = obj.action;
							ret.newItem = null;
							ret.oldItem = item;										
							return ret;
						}
					});
					result = Observables.fromIt(resultl);
				}
				else
				{
					// With neither item set, as a Reset may be, a single event carrying only the
					// action is emitted.
					CollectionEvent<K> evt = new CollectionEvent<K>();
					evt.action = obj.action;
					List<CollectionEvent<K>> evtl = new ArrayList<CollectionEvent<K>>();
					evtl.add(evt);
					result = Observables.fromIt(evtl);
				}
				return result;
			}
		}));
	}
	
	/**
	 * Every throttle overload slows only the change stream and leaves sourceItems untouched, so
	 * iteration is never delayed.
	 */
	public TransformableCollection<T> throttle(long dueTime, TimeUnit unit)
	{
		return new TransformableCollection<T>(sourceItems, Observables.from(sourceChanges).throttle(dueTime, unit));
	}
	
	/**
	 * observeOn follows throttle, so the throttled events are delivered on the given scheduler.
	 */
	public TransformableCollection<T> throttle(long dueTime, TimeUnit unit, IScheduler scheduler)
	{
		return new TransformableCollection<T>(sourceItems, 
				Observables.from(sourceChanges).throttle(dueTime, unit).observeOn(scheduler));
	}
	
	public TransformableCollection<T> throttle(boolean startSuspending, long dueTime, TimeUnit unit, IScheduler scheduler)
	{
		return new TransformableCollection<T>(sourceItems, 
				Observables.from(sourceChanges).throttle(startSuspending, dueTime, unit).observeOn(scheduler));
	}
	
	public TransformableCollection<T> throttle(boolean startSuspending, long dueTime, TimeUnit unit)
	{
		return new TransformableCollection<T>(sourceItems, 
				Observables.from(sourceChanges).throttle(startSuspending, dueTime, unit));
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	
	private static <T> Predicate<CollectionEvent<T>> eventPredicate(final Predicate<T> predicate)
	{
		// Add tests newItem, Remove tests oldItem, and Update passes if either side matches. Any
		// other action, such as Reset, always passes. A null predicate or null event yields false.
		return new Predicate<CollectionEvent<T>>() 
		{
			@Override
			public Boolean invoke(CollectionEvent<T> obj) 
			{
				Boolean b = false;
				if (predicate != null && obj != null)
				switch (obj.action)
				{
				case Add:
					b = predicate.invoke(obj.newItem);
					break;
					
				case Remove:
					b = predicate.invoke(obj.oldItem);
					break;
					
				case Update:
					b = predicate.invoke(obj.newItem) || predicate.invoke(obj.oldItem);
					break;
					
				default:
					b = true;
					break;
				}
				return b;
			}
		};
	}
	
	/**
	 * Emits adds for items that match only the new predicate, then removes for items that match
	 * only the old one; a null predicate matches nothing. For example, items 1 to 4 with old
	 * predicate even and new predicate greater than 2 give olds [2, 4] and news [3, 4], so the
	 * result is add 3, then remove 2.
	 */
	private static <T> List<CollectionEvent<T>> computeChanges(Iterable<T> sourceItems, 
		Predicate<T> oldPredicate, Predicate<T> newPredicate)
	{
		List<CollectionEvent<T>> changes = new ArrayList<CollectionEvent<T>>();
		
		List<T> olds, news;
		if (oldPredicate != null)
			olds = Iterables.monoFrom(sourceItems).where(oldPredicate).toList();
		else 
			olds = new ArrayList<T>();
		
		if (newPredicate != null)
			news = Iterables.monoFrom(sourceItems).where(newPredicate).toList();
		else 
			news = new ArrayList<T>();
		
		for (T nitm : news)
		{
			// contains compares with equals, so an item duplicated in news but absent from olds
			// gets one add per copy.
			if (!olds.contains(nitm))
				changes.add(CollectionEvent.add(nitm));
		}
		for (T oitm : olds)
		{
			if (!news.contains(oitm))
				changes.add(CollectionEvent.remove(oitm));
		}
		
		return changes;
	}

	/////////////////////////////////////////////////////////////////
	
	private static class Holder<K>
	{
		/**
		 * Holds the latest predicate, which the observers in where read and replace.
		 */
		private K value;
		
		public K getValue() { return value; }
		public void setValue(K value) { this.value = value; }
	}
}
