/*
 * Keeps bindings in a map from key to a list in bind order, and resolves them on demand. resolve
 * takes the first binding and resolveAll takes them all; a Binding hands out its instance, builds
 * a new object, or goes through singletonOf. Objects are built, recorded, then filled by
 * injectInto, which resolves Inject fields recursively. One reentrant monitor, the injector
 * itself, guards all the maps.
 */
package com.renrovo.commons.ioc;

import android.util.Log;

import com.renrovo.commons.reactive.IDisposable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The IInjector of one player activity. Singletons are kept per implementation class, so binding
 * one class under several keys, or asking for the class itself, gives the same instance.
 */
public class Injector implements IInjector {
	private static final String TAG = "Injector";

	/**
	 * One Binding object may sit in several lists, one for each key named with and().
	 */
	private final Map<TN<?>, List<Binding>> bindings = new HashMap<TN<?>, List<Binding>>();
	/**
	 * A key with a null value records a class whose build failed, so that build is not retried.
	 */
	private final Map<Class<?>, Object> singletons = new HashMap<Class<?>, Object>();
	/** Every singleton handed out, in the order it was made ready, for dispose(). */
	private final List<Object> handedOut = new ArrayList<Object>();
	/**
	 * Identity, not equals, decides whether an object was injected, so two equal but distinct
	 * objects are each injected once.
	 */
	private final Map<Object, Boolean> injected = new IdentityHashMap<Object, Boolean>();
	private boolean disposeSingletons;

	@Override
	public <T> IBindingBuilder<T> bind(Class<T> type) {
		return new Builder<T>(TN.of(type));
	}

	@Override
	public <T> IBindingBuilder<T> bind(TN<T> type) {
		return new Builder<T>(type);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getInstance(Class<T> type) {
		return (T) resolve(TN.of(type));
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getInstance(TN<T> type) {
		return (T) resolve(type);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> List<T> getAllInstances(Class<T> type) {
		return (List<T>) resolveAll(TN.of(type));
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> List<T> getAllInstances(TN<T> type) {
		return (List<T>) resolveAll(type);
	}

	@Override
	public synchronized void setDisposeSingletons(boolean disposeSingletons) {
		this.disposeSingletons = disposeSingletons;
	}

	/**
	 * Forgets every binding. With disposeSingletons the IDisposable singletons handed out are
	 * disposed, the last made first.
	 */
	@Override
	public void dispose() {
		List<Object> toDispose;
		synchronized (this) {
			// The lists are copied and cleared under the lock; the dispose calls below run after
			// the lock is released.
			toDispose = disposeSingletons ? new ArrayList<Object>(handedOut) : new ArrayList<Object>();
			bindings.clear();
			singletons.clear();
			handedOut.clear();
			injected.clear();
		}
		// ready records an object before injecting it, so if A's field pulls in B, handedOut holds
		// [A, B] and B is disposed before A.
		Collections.reverse(toDispose);
		for (Object o : toDispose) {
			if (o instanceof IDisposable && o != this) {
				try {
					((IDisposable) o).dispose();
				} catch (RuntimeException e) {
					Log.e(TAG, "dispose failed for " + o.getClass().getName(), e);
				}
			}
		}
	}

	/////////////////////////////////////////////////////////////////

	private synchronized Object resolve(TN<?> key) {
		List<Binding> list = bindings.get(key);
		if (list != null && !list.isEmpty())
			return list.get(0).get();
		// An unbound buildable class goes through singletonOf, so it becomes the same instance
		// that a singleton binding to that class returns.
		Class<?> raw = key.getRawType();
		// Only a plain class stands for itself; a generic key must be bound.
		if (key.equals(TN.of(raw)) && isBuildable(raw))
			return singletonOf(raw);
		return null;
	}

	private synchronized List<Object> resolveAll(TN<?> key) {
		List<Object> result = new ArrayList<Object>();
		List<Binding> list = bindings.get(key);
		if (list != null) {
			// The list is copied because an InjectCompleted method run during get may bind more to
			// this same key while the list is being walked.
			for (Binding b : new ArrayList<Binding>(list)) {
				Object o = b.get();
				// Null-instance bindings and unbuildable classes are left out; an unbound key
				// gives an empty list, with no self-building.
				if (o != null)
					result.add(o);
			}
		}
		return result;
	}

	private Object singletonOf(Class<?> implementation) {
		Object o = singletons.get(implementation);
		// Both checks are needed because a stored null marks a failed build: the error is logged
		// once, and later calls return null at once.
		if (o == null && !singletons.containsKey(implementation)) {
			o = build(implementation);
			// Stored before injection, so a dependency cycle gets this same instance.
			singletons.put(implementation, o);
			if (o != null) {
				try {
					ready(o);
				} catch (RuntimeException e) {
					// Forgetting the half-ready singleton lets the next request build a fresh one;
					// the exception still reaches the caller.
					singletons.remove(implementation);
					throw e;
				}
			}
		}
		return o;
	}

	private Object build(Class<?> implementation) {
		if (!isBuildable(implementation)) {
			Log.e(TAG, implementation.getName() + " has no public no-argument constructor");
			return null;
		}
		return TN.of(implementation).createInstance();
	}

	/**
	 * Injects the instance once and remembers it as handed out.
	 */
	private void ready(Object o) {
		if (injected.containsKey(o))
			return;
		injected.put(o, Boolean.TRUE);
		handedOut.add(o);
		injectInto(o);
	}

	private void injectInto(Object target) {
		List<Class<?>> hierarchy = new ArrayList<Class<?>>();
		// Collected root first, so base-class fields are filled before subclass fields; Object
		// itself is skipped.
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass())
			hierarchy.add(0, c);

		for (Class<?> c : hierarchy) {
			for (Field field : c.getDeclaredFields()) {
				Inject inject = field.getAnnotation(Inject.class);
				if (inject == null || Modifier.isStatic(field.getModifiers()))
					continue;
				Object value = inject.listInjection() ? listFor(field) : valueFor(field);
				if (value == null)
					continue;
				try {
					field.setAccessible(true);
					field.set(target, value);
				} catch (Exception e) {
					Log.e(TAG, "cannot inject " + c.getName() + "." + field.getName(), e);
				}
			}
		}

		// Superclass methods first; an overridden method runs once, as its override.
		Set<String> called = new HashSet<String>();
		List<Method> completed = new ArrayList<Method>();
		// Walking from the most derived class lets an override claim its name first, and add(0)
		// flips the order so base-class methods run first. If only Base.init carries the
		// annotation, invoking it still dispatches to Sub's override.
		for (int i = hierarchy.size() - 1; i >= 0; i--) {
			for (Method m : hierarchy.get(i).getDeclaredMethods()) {
				if (m.getAnnotation(InjectCompleted.class) == null || m.getParameterTypes().length != 0)
					continue;
				// Private methods cannot override, so each is keyed with its class, and base and
				// subclass private methods of the same name both run.
				String signature = Modifier.isPrivate(m.getModifiers())
						? hierarchy.get(i).getName() + "#" + m.getName() : m.getName();
				if (called.add(signature))
					completed.add(0, m);
			}
		}
		for (Method m : completed) {
			try {
				m.setAccessible(true);
				m.invoke(target);
			} catch (Exception e) {
				// A failing InjectCompleted method stops the injection and the error reaches the
				// getInstance caller; the methods after it do not run.
				throw new RuntimeException("InjectCompleted failed: " + m.getDeclaringClass().getName() + "." + m.getName(), e);
			}
		}
	}

	private Object valueFor(Field field) {
		TN<?> key;
		try {
			key = TN.of(field.getGenericType());
		} catch (RuntimeException e) {
			// A type variable or wildcard is not a key.
			return null;
		}
		return resolve(key);
	}

	private Object listFor(Field field) {
		Type type = field.getGenericType();
		if (!(type instanceof ParameterizedType))
			return null;
		try {
			return resolveAll(TN.of(((ParameterizedType) type).getActualTypeArguments()[0]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * A concrete class of the program (not of the platform) with a public no-argument
	 * constructor.
	 */
	private static boolean isBuildable(Class<?> c) {
		if (c.isInterface() || c.isArray() || c.isPrimitive() || Modifier.isAbstract(c.getModifiers()))
			return false;
		String name = c.getName();
		if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android."))
			return false;
		try {
			c.getConstructor();
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	private void runProvides(Class<?> c) {
		// getMethods includes inherited public methods, so a Provides method of a superclass also
		// runs when a subclass is bound.
		for (Method m : c.getMethods()) {
			if (m.getAnnotation(Provides.class) != null && Modifier.isStatic(m.getModifiers())) {
				try {
					m.invoke(null, this);
				} catch (Exception e) {
					throw new RuntimeException("Provides failed: " + c.getName() + "." + m.getName(), e);
				}
			}
		}
	}

	/////////////////////////////////////////////////////////////////

	private class Binding implements IBinding {
		private final Class<?> implementation;
		private final Object instance;
		private final boolean isInstance;
		private boolean singleton;

		Binding(Class<?> implementation, Object instance, boolean isInstance) {
			this.implementation = implementation;
			this.instance = instance;
			this.isInstance = isInstance;
		}

		@Override
		public void asSingleton() {
			synchronized (Injector.this) {
				singleton = true;
			}
		}

		Object get() {
			// An instance binding ignores asSingleton: the same object is returned each time,
			// injected only when first handed out.
			if (isInstance) {
				if (instance != null)
					ready(instance);
				return instance;
			}
			if (singleton)
				return singletonOf(implementation);
			// A non-singleton object is injected directly, not through ready, so it is neither
			// recorded for dispose nor guarded against a second injection.
			Object o = build(implementation);
			if (o != null)
				injectInto(o);
			return o;
		}
	}

	private class Builder<T> implements IBindingBuilder<T> {
		private final List<TN<?>> keys = new ArrayList<TN<?>>();

		Builder(TN<?> key) {
			keys.add(key);
		}

		@Override
		public IBindingBuilder<T> and(Class<?> type) {
			keys.add(TN.of(type));
			return this;
		}

		@Override
		public IBinding to(Class<? extends T> implementation) {
			// The binding is registered before Provides runs, so the class's Provides methods can
			// already resolve it or add bindings next to it.
			Binding binding = add(new Binding(implementation, null, false));
			runProvides(implementation);
			return binding;
		}

		@Override
		public IBinding to(T instance) {
			// A null instance is bound as it is and resolves to null.
			Binding binding = add(new Binding(instance == null ? null : instance.getClass(), instance, true));
			if (instance != null)
				runProvides(instance.getClass());
			return binding;
		}

		/**
		 * The same Binding goes into every key's list, so keys added with and() share its
		 * singleton flag.
		 */
		private Binding add(Binding binding) {
			synchronized (Injector.this) {
				for (TN<?> key : keys) {
					List<Binding> list = bindings.get(key);
					if (list == null) {
						list = new ArrayList<Binding>();
						bindings.put(key, list);
					}
					list.add(binding);
				}
			}
			return binding;
		}
	}
}
