/*
 * Binds layout views to view-model objects by reflection. inflate and bind parse each view's tag
 * into entries and walk the tree. For each view they register listeners in a CompositeDisposable
 * kept in the weak bound map. apply pushes view-model values into the view, and writeBack pushes
 * view values into the view model. Lists give each item a Scope whose parent is the list's scope,
 * so items reach the outer view model through "^". clearBindingForViewAndChildren must run before
 * a bound view is reused or dropped, because its subscriptions keep listening until disposed.
 */
package com.renrovo.commons.binding;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.INotifyPropertyChanged;
import com.renrovo.commons.interactive.ImmediateThreadScheduler;
import com.renrovo.commons.reactive.CompositeDisposable;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.Tuple;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The binding engine of the overlays. A view of a layout declares its bindings in its tag:
 *
 * <pre>
 * android:tag="bind:Text=Title; Visibility=HasTitle; Click=OpenLogoClick"
 * </pre>
 *
 * Each entry is ViewProperty=Source, separated by ';'.
 * <ul>
 * <li>Source names a property of the view model: getSource()/isSource() or a public field
 * "Source"; "A.B" reads B of A; "!Source" negates a boolean; "^Source" reads the list's view model
 * from inside an item template. If the view model has doSource(...) (and optionally
 * canSource(...)), Source is a command (ICommand); canSource is asked only when the command runs.</li>
 * <li>ViewProperty is set through the view's setViewProperty(...), converting numbers, text and
 * colours ("#RRGGBB") as needed. Special: Visibility (true VISIBLE, false GONE), Text on any
 * TextView, Click (an OnClickListener when the view has no setClick), ImageResource (0 clears the
 * image).</li>
 * <li>Lists: Items=Source (a List) with ItemTemplate=layout_name (or the name of a property giving
 * a layout id or a Func&lt;Tuple.Pair&lt;Integer,Object&gt;,Integer&gt; such as a TemplateSelector),
 * ItemClick=Command (called with the item) and SelectedItem=Source (that item's view is
 * activated). On an AdapterView the items go through an adapter, on any other ViewGroup they are
 * inflated as its children. Each item view is bound to its item.</li>
 * <li>ViewProperty&gt;Source pushes the other way, view to view model, through setSource(...):
 * when the view (an INotifyPropertyChanged) raises ViewProperty, and for Width, Height, LocationX
 * and LocationY whenever the view is laid out. An "=" entry on an INotifyPropertyChanged view also
 * writes back when the view raises its property and the view model has a setter.</li>
 * </ul>
 * When the view model raises a property change (on any thread), the entries reading it are applied
 * again on the UI thread. A binding that fails is logged and skipped.
 */
public class ViewBinder implements IViewBinder {
	public static final String PREFIX = "bind:";
	private static final String TAG = "ViewBinder";
	/**
	 * Sentinel for "nothing": no member found, no conversion possible, or no SelectedItem entry.
	 * It is distinct from null, which is a valid bound value.
	 */
	private static final Object NO = new Object();

	/**
	 * Weak keys let a discarded view be collected together with its entry; a view's presence here
	 * also marks it as still bound, which the change observer checks.
	 */
	private final Map<View, CompositeDisposable> bound = Collections.synchronizedMap(new WeakHashMap<View, CompositeDisposable>());
	/**
	 * Remembers which layout each adapter-inflated view came from, so getView reuses a recycled
	 * view only for the same template.
	 */
	private final Map<View, Integer> templates = Collections.synchronizedMap(new WeakHashMap<View, Integer>());

	@Override
	public View inflate(Context context, Object viewModel, int layoutResId, ViewGroup parent) {
		View root = LayoutInflater.from(context).inflate(layoutResId, parent, false);
		// Item-template names in this tree are looked up in the package of the inflated layout, so
		// a library's layout finds templates in its own package.
		bindTree(root, new Scope(viewModel, null, context.getResources().getResourcePackageName(layoutResId)));
		// The view is bound before it is attached (attachToRoot is false), so the parent only
		// receives a fully bound view.
		if (parent != null)
			parent.addView(root);
		return root;
	}

	/**
	 * Binds an already built view tree to the view model; layout names of item templates are
	 * looked up in the application's package.
	 */
	public void bind(View root, Object viewModel) {
		bindTree(root, new Scope(viewModel, null, root.getContext().getPackageName()));
	}

	@Override
	public void clearBindingForViewAndChildren(View view) {
		// Removal comes before dispose, so a change notification already queued for this view
		// finds it gone and skips applying.
		CompositeDisposable d = bound.remove(view);
		if (d != null)
			d.dispose();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				clearBindingForViewAndChildren(group.getChildAt(i));
		}
	}

	/////////////////////////////////////////////////////////////////

	private void bindTree(View view, Scope scope) {
		List<Entry> entries = parse(view.getTag());
		if (!entries.isEmpty())
			bindView(view, entries, scope);
		// Children share this scope, except under an AdapterView or a view with an Items entry,
		// whose children are created and bound per item by setItems.
		if (view instanceof ViewGroup && !(view instanceof AdapterView) && find(entries, "Items") == null) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				bindTree(group.getChildAt(i), scope);
		}
	}

	private void bindView(final View view, final List<Entry> entries, final Scope scope) {
		// Rebinding a view first disposes its earlier subscriptions, so binding the same tree
		// twice does not double the listeners.
		CompositeDisposable old = bound.put(view, new CompositeDisposable());
		if (old != null)
			old.dispose();
		final CompositeDisposable disposables = bound.get(view);

		// View to view model first, so the view's own events are heard from the first value on.
		if (view instanceof INotifyPropertyChanged) {
			disposables.add(Observables.from((INotifyPropertyChanged) view)
					.observeOn(ImmediateThreadScheduler.mainInstance)
					.subscribe(new Observer<String>() {
						@Override
						public void onNext(String property) {
							for (Entry e : entries)
								if (e.target.equalsIgnoreCase(property))
									writeBack(view, e, scope);
						}
					}));
		}
		// Width, Height, LocationX and LocationY raise no property change, so '>' entries for them
		// are written on each layout pass instead.
		final List<Entry> pushedOnLayout = new ArrayList<Entry>();
		for (Entry e : entries)
			if (e.toSource && isLayoutProperty(e.target))
				pushedOnLayout.add(e);
		if (!pushedOnLayout.isEmpty()) {
			final View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
					for (Entry e : pushedOnLayout)
						writeBack(view, e, scope);
				}
			};
			view.addOnLayoutChangeListener(listener);
			// Removing the layout listener on dispose keeps a cleared view from writing to its old
			// view model.
			disposables.add(new IDisposable() {
				@Override
				public void dispose() {
					view.removeOnLayoutChangeListener(listener);
				}
			});
		}

		// An Items entry reads ItemTemplate, ItemClick and SelectedItem itself: the list is filled once.
		Entry items = find(entries, "Items");
		// Example: with "Items=List; ItemTemplate=row; SelectedItem=Current", only Items is
		// applied here, and it reads the other two itself, so the list is built once instead of
		// three times. If Items is a '>' entry, the item parts are applied on their own.
		for (Entry e : entries)
			if (!e.toSource && (items == null || items.toSource || !isItemPart(e.target)))
				apply(view, e, entries, scope);

		// View model to view, again on every change of a property an entry reads.
		for (final Scope owner : new Scope[] { scope, scope.parent }) {
			if (owner == null || !(owner.context instanceof INotifyPropertyChanged))
				continue;
			final boolean parentScope = owner != scope;
			disposables.add(Observables.from((INotifyPropertyChanged) owner.context)
					.observeOn(ImmediateThreadScheduler.mainInstance)
					.subscribe(new Observer<String>() {
						@Override
						public void onNext(String property) {
							// A view cleared between the notification and this callback is
							// skipped.
							if (!bound.containsKey(view))
								return;
							for (Entry e : entries)
								if (!e.toSource && e.readsFromParent() == parentScope && e.firstSegment().equalsIgnoreCase(property))
									apply(view, e, entries, scope);
						}
					}));
		}
	}

	private void apply(View view, Entry entry, List<Entry> entries, Scope scope) {
		String target = entry.target;
		try {
			// A change to an item part rebuilds the whole list through the Items entry, since
			// template, click and selection are all read inside setItems.
			if (isItemPart(target)) {
				Entry items = find(entries, "Items");
				if (items != null)
					apply(view, items, entries, scope);
				return;
			}
			Object value = scope.value(entry.source);
			// Negation goes through truthy, so "!Name" on a string yields true for "".
			if (entry.negate)
				value = !truthy(value);

			if (target.equals("Items"))
				setItems(view, toList(value), entries, scope);
			else if (target.equals("Visibility"))
				view.setVisibility(value instanceof Integer ? (Integer) value : truthy(value) ? View.VISIBLE : View.GONE);
			else if (target.equals("Text") && view instanceof TextView)
				((TextView) view).setText(value == null ? "" : String.valueOf(value));
			else if (target.equals("ImageResource") && view instanceof ImageView && !(value instanceof Integer && (Integer) value != 0))
				((ImageView) view).setImageDrawable(null);
			else if (target.equals("Click") && findSetter(view, "Click") == null)
				setClick(view, value instanceof ICommand ? (ICommand) value : null, scope.parent != null ? scope.context : null);
			else if (!setProperty(view, target, value))
				Log.w(TAG, view.getClass().getSimpleName() + " has no property " + target + " for " + entry.source);
		} catch (RuntimeException e) {
			Log.e(TAG, "binding " + target + "=" + entry.source + " failed", e);
		}
	}

	private void writeBack(View view, Entry entry, Scope scope) {
		try {
			Object value;
			// Location is read in window coordinates; getLocationInWindow fills the array as [x,
			// y].
			if (entry.target.equals("LocationX") || entry.target.equals("LocationY")) {
				int[] location = new int[2];
				view.getLocationInWindow(location);
				value = location[entry.target.equals("LocationX") ? 0 : 1];
			} else {
				Method getter = findGetter(view.getClass(), entry.target);
				// A view property with no getter is ignored without logging.
				if (getter == null)
					return;
				value = invoke(getter, view);
			}
			if (entry.negate)
				value = !truthy(value);
			// Example: source "^Player.Volume" writes Volume of the parent scope's Player, while
			// "Volume" alone writes the scope's own context.
			String path = entry.source.startsWith("^") ? entry.source.substring(1) : entry.source;
			Scope owner = entry.source.startsWith("^") ? scope.parent : scope;
			if (owner == null)
				return;
			int dot = path.lastIndexOf('.');
			// For a dotted path, the owner's value of everything before the last dot receives the
			// setter call; a null anywhere along that path drops the write.
			Object target = dot < 0 ? owner.context : owner.value(path.substring(0, dot));
			if (target != null)
				setProperty(target, path.substring(dot + 1), value);
		} catch (RuntimeException e) {
			Log.e(TAG, "writing " + entry.target + " back to " + entry.source + " failed", e);
		}
	}

	/**
	 * A null command clears any earlier listener, so rebinding to a value that is not a command
	 * leaves the view without a click handler.
	 */
	private static void setClick(View view, final ICommand command, final Object parameter) {
		if (command == null) {
			view.setOnClickListener(null);
			return;
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// canExecute is asked on every tap, not at bind time, so its answer may change
				// between taps.
				if (command.canExecute(parameter))
					command.execute(parameter);
			}
		});
	}

	/////////////////////////////////////////////////////////////////
	// lists

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void setItems(View view, List<Object> items, List<Entry> entries, Scope scope) {
		Entry templateEntry = find(entries, "ItemTemplate");
		Entry clickEntry = find(entries, "ItemClick");
		Entry selectedEntry = find(entries, "SelectedItem");
		Object template = templateEntry == null ? null : templateOf(templateEntry.source, scope, view.getContext());
		Object click = clickEntry == null ? null : scope.value(clickEntry.source);
		// NO means there is no SelectedItem entry, so activation is left untouched; a null
		// selection instead deactivates every item.
		Object selected = selectedEntry == null ? NO : scope.value(selectedEntry.source);
		final ICommand itemClick = click instanceof ICommand ? (ICommand) click : null;

		if (view instanceof AdapterView) {
			AdapterView adapterView = (AdapterView) view;
			Object current = adapterView.getAdapter();
			// An existing ItemsAdapter is updated in place and notified rather than replaced, so
			// the AdapterView refreshes its rows with the same adapter.
			ItemsAdapter adapter = current instanceof ItemsAdapter ? (ItemsAdapter) current : new ItemsAdapter(scope);
			adapter.scope = scope;
			adapter.items = items;
			adapter.template = template;
			adapter.selected = selected;
			if (adapter != current)
				adapterView.setAdapter(adapter);
			else
				adapter.notifyDataSetChanged();
			if (itemClick != null)
				adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						// getItemAtPosition hands over the item itself, so the command gets the
						// item, not its position.
						Object item = parent.getItemAtPosition(position);
						if (itemClick.canExecute(item))
							itemClick.execute(item);
					}
				});
			return;
		}
		if (!(view instanceof ViewGroup))
			return;
		ViewGroup group = (ViewGroup) view;
		// Old children are unbound before removal, so their subscriptions to item and list view
		// models end.
		for (int i = 0; i < group.getChildCount(); i++)
			clearBindingForViewAndChildren(group.getChildAt(i));
		group.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			Object item = items.get(i);
			int layout = templateFor(template, i, item);
			// Items whose template resolves to 0 are skipped, so child indices can differ from
			// item positions.
			if (layout == 0)
				continue;
			View child = LayoutInflater.from(group.getContext()).inflate(layout, group, false);
			// Each child gets a Scope over its item, with the list's scope as parent and the same
			// package for nested templates.
			bindTree(child, new Scope(item, scope, scope.packageName));
			if (itemClick != null)
				setClick(child, itemClick, item);
			// Selection is compared with equals, so a value-equal copy of the item still activates
			// its view.
			if (selected != NO)
				child.setActivated(item != null && item.equals(selected));
			group.addView(child);
		}
	}

	private Object templateOf(String source, Scope scope, Context context) {
		// A view-model member named by the entry wins over a layout name; has() probes without
		// invoking getters. Example: ItemTemplate=row_chapter first looks for a member row_chapter
		// and, finding none, resolves the layout named row_chapter in the scope's package.
		Object value = scope.has(source) ? scope.value(source) : null;
		if (value != null)
			return value;
		int id = context.getResources().getIdentifier(source, "layout", scope.packageName);
		// An unknown name yields 0, and templateFor then skips every item.
		if (id == 0)
			Log.w(TAG, "no item template " + source);
		return id;
	}

	@SuppressWarnings("unchecked")
	private static int templateFor(Object template, int position, Object item) {
		Object id = template;
		// A selector is called per item with (position, item); a plain Integer is used for every
		// item.
		if (template instanceof Func)
			id = ((Func<Tuple.Pair<Integer, Object>, Integer>) template).invoke(new Tuple.Pair<Integer, Object>(position, item));
		// Anything but an Integer, including null from a selector, means no template.
		return id instanceof Integer ? (Integer) id : 0;
	}

	private class ItemsAdapter extends BaseAdapter {
		private Scope scope;
		List<Object> items = new ArrayList<Object>();
		Object template;
		Object selected;

		ItemsAdapter(Scope scope) {
			this.scope = scope;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids, so ids do not follow an item when the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object item = items.get(position);
			int layout = templateFor(template, position, item);
			// A template of 0 gets an empty placeholder, since getView must return some view.
			if (layout == 0)
				return new View(parent.getContext());
			View view;
			// A recycled view is unbound first, so it stops listening to the item it showed
			// before.
			if (convertView != null)
				clearBindingForViewAndChildren(convertView);
			Integer used = convertView == null ? null : templates.get(convertView);
			// A recycled view from template A is reused for another A row; a B row inflates a
			// fresh view and records B for it.
			if (used != null && used == layout) {
				view = convertView;
			} else {
				view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
				templates.put(view, layout);
			}
			bindTree(view, new Scope(item, scope, scope.packageName));
			if (selected != NO)
				view.setActivated(item != null && item.equals(selected));
			return view;
		}
	}

	/////////////////////////////////////////////////////////////////
	// reflection

	/**
	 * Sets the property through a one-argument setter that accepts the value, as it is or
	 * converted; false when there is none.
	 */
	private static boolean setProperty(Object target, String name, Object value) {
		// Setters are scanned in getMethods order. An exact type match is invoked at once;
		// otherwise the first setter whose parameter type the value converts to is used.
		Method converted = null;
		Object convertedValue = null;
		for (Method m : target.getClass().getMethods()) {
			if (!m.getName().equals("set" + name) || m.getParameterTypes().length != 1)
				continue;
			Class<?> type = m.getParameterTypes()[0];
			// null fits any reference parameter but no primitive one; box lets an Integer value
			// satisfy an int parameter.
			if (value == null ? !type.isPrimitive() : box(type).isInstance(value)) {
				invoke(m, target, value);
				return true;
			}
			Object c = convert(type, value);
			if (c != NO && converted == null) {
				converted = m;
				convertedValue = c;
			}
		}
		if (converted == null)
			return false;
		invoke(converted, target, convertedValue);
		return true;
	}

	private static Method findSetter(Object target, String name) {
		for (Method m : target.getClass().getMethods())
			if (m.getName().equals("set" + name) && m.getParameterTypes().length == 1)
				return m;
		return null;
	}

	private static Method findGetter(Class<?> c, String name) {
		for (String prefix : new String[] { "get", "is" }) {
			try {
				// getMethod finds only public methods, inherited ones included; a void getX does
				// not count as a getter.
				Method m = c.getMethod(prefix + name);
				if (m.getReturnType() != void.class)
					return m;
			} catch (NoSuchMethodException ignored) {
			}
		}
		return null;
	}

	/**
	 * Prefers a one-parameter doX or canX over a no-parameter one; among methods with the same
	 * count, the first met is kept.
	 */
	private static Method findMethod(Class<?> c, String name) {
		Method best = null;
		for (Method m : c.getMethods())
			if (m.getName().equals(name) && m.getParameterTypes().length <= 1
					&& (best == null || m.getParameterTypes().length > best.getParameterTypes().length))
				best = m;
		return best;
	}

	private static Object invoke(Method m, Object target, Object... args) {
		try {
			// setAccessible allows calling public methods declared in non-public classes, such as
			// anonymous view models.
			m.setAccessible(true);
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			// The method's own exception is rethrown unwrapped when unchecked, so the log in apply
			// shows the real failure.
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Example: "#FF0000" for an int parameter becomes the int from Color.parseColor, and " 12 "
	 * becomes 12. "abc" throws NumberFormatException, an IllegalArgumentException, and yields NO,
	 * as does any unhandled pairing.
	 */
	private static Object convert(Class<?> type, Object value) {
		if (value == null)
			return NO;
		Class<?> t = box(type);
		try {
			if (t == String.class || t == CharSequence.class)
				return String.valueOf(value);
			if (t == Integer.class) {
				// Narrowing goes through intValue and truncates: 2.9 becomes 2, and a long beyond
				// int range wraps.
				if (value instanceof Number)
					return ((Number) value).intValue();
				if (value instanceof String)
					return ((String) value).startsWith("#") ? Color.parseColor((String) value) : Integer.parseInt(((String) value).trim());
			}
			if (t == Long.class && value instanceof Number)
				return ((Number) value).longValue();
			if (t == Float.class && value instanceof Number)
				return ((Number) value).floatValue();
			if (t == Double.class && value instanceof Number)
				return ((Number) value).doubleValue();
			if (t == Boolean.class && value instanceof String)
				return Boolean.parseBoolean((String) value);
		} catch (IllegalArgumentException e) {
			return NO;
		}
		return NO;
	}

	private static Class<?> box(Class<?> c) {
		if (!c.isPrimitive())
			return c;
		if (c == int.class) return Integer.class;
		if (c == boolean.class) return Boolean.class;
		if (c == long.class) return Long.class;
		if (c == float.class) return Float.class;
		if (c == double.class) return Double.class;
		if (c == short.class) return Short.class;
		if (c == byte.class) return Byte.class;
		if (c == char.class) return Character.class;
		return Void.class;
	}

	/**
	 * Example: "", 0, 0.5 (intValue 0), false and null are all false; the string "false" is true
	 * because it is not empty.
	 */
	private static boolean truthy(Object value) {
		if (value instanceof Boolean)
			return (Boolean) value;
		if (value instanceof String)
			return !((String) value).isEmpty();
		if (value instanceof Number)
			return ((Number) value).intValue() != 0;
		return value != null;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> toList(Object value) {
		List<Object> list = new ArrayList<Object>();
		// Copies into a new list, so the adapter holds its own snapshot; a value that is neither
		// iterable nor an array, null included, gives an empty list.
		if (value instanceof Iterable)
			for (Object o : (Iterable<Object>) value)
				list.add(o);
		else if (value instanceof Object[])
			Collections.addAll(list, (Object[]) value);
		return list;
	}

	private static boolean isItemPart(String name) {
		return name.equals("ItemTemplate") || name.equals("ItemClick") || name.equals("SelectedItem");
	}

	private static boolean isLayoutProperty(String name) {
		return name.equals("Width") || name.equals("Height") || name.equals("LocationX") || name.equals("LocationY");
	}

	/////////////////////////////////////////////////////////////////
	// parsing and scopes

	private static List<Entry> parse(Object tag) {
		List<Entry> entries = new ArrayList<Entry>();
		if (!(tag instanceof String) || !((String) tag).startsWith(PREFIX))
			return entries;
		// Example: "bind: Text=Title; ;Width>W" gives Text=Title toward the view and Width>W
		// toward the source; the empty part is skipped.
		for (String part : ((String) tag).substring(PREFIX.length()).split(";")) {
			part = part.trim();
			if (part.isEmpty())
				continue;
			int eq = part.indexOf('=');
			int gt = part.indexOf('>');
			// The first '=' or '>' splits the entry; at <= 0 rejects a part with no separator or
			// with an empty target.
			int at = eq < 0 ? gt : gt < 0 ? eq : Math.min(eq, gt);
			if (at <= 0) {
				Log.w(TAG, "bad binding entry \"" + part + "\"");
				continue;
			}
			Entry e = new Entry();
			e.target = part.substring(0, at).trim();
			e.toSource = part.charAt(at) == '>';
			String source = part.substring(at + 1).trim();
			// Only a leading '!' negates, and it comes before any '^': "!^Playing" negates the
			// parent's Playing.
			e.negate = source.startsWith("!");
			e.source = e.negate ? source.substring(1).trim() : source;
			entries.add(e);
		}
		return entries;
	}

	private static Entry find(List<Entry> entries, String target) {
		for (Entry e : entries)
			if (e.target.equals(target))
				return e;
		return null;
	}

	private static class Entry {
		String target;
		String source;
		boolean negate;
		boolean toSource;

		boolean readsFromParent() {
			return source.startsWith("^");
		}

		/**
		 * Example: "^Player.State" gives "Player", the name that change notifications are matched
		 * against.
		 */
		String firstSegment() {
			String path = readsFromParent() ? source.substring(1) : source;
			int dot = path.indexOf('.');
			return dot < 0 ? path : path.substring(0, dot);
		}
	}

	/**
	 * What the bindings of a view read from: the view model, or an item with the list's scope as
	 * parent.
	 */
	private static class Scope {
		final Object context;
		final Scope parent;
		final String packageName;

		Scope(Object context, Scope parent, String packageName) {
			this.context = context;
			this.parent = parent;
			this.packageName = packageName;
		}

		/**
		 * Checks only that the first segment exists, invoking nothing; a null context has no
		 * members.
		 */
		boolean has(String path) {
			if (path.startsWith("^"))
				return parent != null && parent.has(path.substring(1));
			return context != null && member(context, path.split("\\.")[0], null, true) != NO;
		}

		Object value(String path) {
			if (path.startsWith("^")) {
				// A command of the list's view model gets this item as its parameter.
				return parent == null ? null : parent.valueFor(path.substring(1), context);
			}
			return valueFor(path, null);
		}

		/**
		 * Walks the dotted path; a null or missing link ends in null rather than an error, so
		 * "A.B" with A null reads null.
		 */
		private Object valueFor(String path, Object commandParameter) {
			Object current = context;
			for (String name : path.split("\\.")) {
				if (current == null)
					return null;
				current = member(current, name.trim(), commandParameter, false);
				if (current == NO)
					return null;
			}
			return current;
		}

		/**
		 * A getter, a public field or a command of the object; NO when it has none of them.
		 */
		private static Object member(Object target, String name, Object commandParameter, boolean probe) {
			Class<?> c = target.getClass();
			// Lookup order is getter, then public instance field, then a doName command; a static
			// field is passed over. When probing, null means found.
			Method getter = findGetter(c, name);
			if (getter != null)
				return probe ? null : invoke(getter, target);
			try {
				Field f = c.getField(name);
				if (!Modifier.isStatic(f.getModifiers()))
					return probe ? null : f.get(target);
			} catch (NoSuchFieldException ignored) {
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			Method execute = findMethod(c, "do" + name);
			if (execute != null)
				return probe ? null : new MethodCommand(target, execute, findMethod(c, "can" + name), commandParameter);
			return NO;
		}
	}

	/**
	 * canX/doX of a view model as an ICommand. A method with a parameter gets the command's
	 * parameter, or the bound item when the view passes none.
	 */
	private static class MethodCommand implements ICommand {
		private final Object target;
		private final Method execute;
		private final Method canExecute;
		private final Object defaultParameter;

		MethodCommand(Object target, Method execute, Method canExecute, Object defaultParameter) {
			this.target = target;
			this.execute = execute;
			this.canExecute = canExecute;
			this.defaultParameter = defaultParameter;
		}

		@Override
		public boolean canExecute(Object parameter) {
			// With no canX method the command always runs.
			if (canExecute == null)
				return true;
			Object result = call(canExecute, parameter);
			// Anything but Boolean.TRUE, null included, counts as not executable.
			return Boolean.TRUE.equals(result);
		}

		@Override
		public void execute(Object parameter) {
			call(execute, parameter);
		}

		private Object call(Method m, Object parameter) {
			if (m.getParameterTypes().length == 0)
				return invoke(m, target);
			// Example: a tapped item child passes its item. A top-level Click passes null, so a
			// doX(Object) reached through '^' receives the bound item instead.
			Object p = parameter != null ? parameter : defaultParameter;
			Class<?> type = box(m.getParameterTypes()[0]);
			// A parameter of the wrong type is converted, or becomes null when it cannot be.
			if (p != null && !type.isInstance(p)) {
				Object c = convert(type, p);
				p = c == NO ? null : c;
			}
			// A primitive parameter cannot take null, so the call is skipped; canExecute then sees
			// null and answers false.
			if (p == null && m.getParameterTypes()[0].isPrimitive())
				return null;
			return invoke(m, target, p);
		}
	}
}
