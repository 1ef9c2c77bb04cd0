/*
 * Declares the container contract. bind starts a builder that collects keys, to chooses a class or
 * a ready instance, and asSingleton optionally shares what a class binding builds. Lookups then
 * return the first binding or all of them. Injected objects get their Inject fields filled before
 * their InjectCompleted methods run, and dispose ends the container.
 */
package com.renrovo.commons.ioc;

import com.renrovo.commons.reactive.IDisposable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

/**
 * Dependency-injection container. Keys are types (a Class or a TN for generic types); a key may
 * have several bindings, kept in bind order.
 *
 * <pre>
 * injector.bind(IFoo.class).and(IBar.class).to(Foo.class).asSingleton();
 * injector.bind(new TN&lt;IObservable&lt;VideoData&gt;&gt;() {}).to(subject).asSingleton();
 * </pre>
 */
public interface IInjector extends IDisposable {

	<T> IBindingBuilder<T> bind(Class<T> type);

	<T> IBindingBuilder<T> bind(TN<T> type);

	/**
	 * The first binding of the key. An unbound concrete class with a public no-argument
	 * constructor is built, injected and kept as a singleton; any other unbound key gives null.
	 */
	<T> T getInstance(Class<T> type);

	<T> T getInstance(TN<T> type);

	/**
	 * Every binding of the key, in bind order.
	 */
	<T> List<T> getAllInstances(Class<T> type);

	<T> List<T> getAllInstances(TN<T> type);

	/**
	 * When true, dispose() also disposes every singleton handed out that is an IDisposable.
	 */
	void setDisposeSingletons(boolean disposeSingletons);

	/**
	 * Returned by bind; every key collected through and() receives the one binding that to
	 * creates.
	 */
	interface IBindingBuilder<T> {
		/**
		 * One more key for the same binding, so all its keys share one singleton.
		 */
		IBindingBuilder<T> and(Class<?> type);

		/**
		 * Binds to a class, built with its public no-argument constructor. The class's
		 * {@link Provides} methods run now.
		 */
		IBinding to(Class<? extends T> implementation);

		/**
		 * Binds to a ready instance; its fields are injected when it is first handed out.
		 */
		IBinding to(T instance);
	}

	/**
	 * Returned by to, so asSingleton can follow in the same chain; on an instance binding the same
	 * object is handed out either way.
	 */
	interface IBinding {
		/**
		 * One instance of the class for the whole injector, built on first use. Without this a
		 * class binding builds a new instance each time.
		 */
		void asSingleton();
	}

	/**
	 * A field the injector fills after construction. With listInjection the field is a List of
	 * all bindings of its element type. An unresolvable field keeps its value.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	@interface Inject {
		/**
		 * With the default false, the key looked up is the field's own declared type, generics
		 * included.
		 */
		boolean listInjection() default false;
	}

	/**
	 * A no-argument method (any visibility) called once the fields are injected.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	@interface InjectCompleted {
	}

	/**
	 * A public static void method taking the IInjector, called when its class is bound, so the
	 * class can add bindings of its own.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	@interface Provides {
	}
}
