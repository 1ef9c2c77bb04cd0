/*
 * Covers the injector as modules use it: binding interfaces, generic types and modules, then
 * reading the bound objects back through getInstance and through annotated fields. Binding a
 * module runs its static @Provides method against the injector, so bindings can add more bindings.
 * Several bindings of one interface are kept in order, and a List field marked listInjection
 * receives all of them. The second case shows that one binding serves every type chained with and,
 * and that dispose reaches the singletons it handed out.
 */
package com.renrovo.commons.ioc;

import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Subject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class InjectorTest {

    @Test
    public void resolvesWhatModulesBindTheWayTheirFieldsAskForIt() {
        Injector injector = new Injector();
        Subject<String> videoDatas = new Subject<>();
        // The anonymous TN subclass keeps the generic argument, so IObservable<String> is a key of
        // its own.
        injector.bind(new TN<IObservable<String>>() {}).to(videoDatas).asSingleton();
        // Each module adds its factory from its @Provides method as it is bound.
        injector.bind(Module.class).to(ModuleA.class).asSingleton();
        // This second binding of Factory does not replace the first: getInstance below still
        // returns FactoryA, while the list field gets both in binding order.
        injector.bind(Module.class).to(ModuleB.class).asSingleton();
        Consumer consumer = new Consumer();
        // The consumer is bound as a ready object, yet its @Inject fields are still filled, as the
        // assertions below show.
        injector.bind(Consumer.class).to(consumer).asSingleton();

        assertSame(consumer, injector.getInstance(Consumer.class));
        assertSame(videoDatas, consumer.videoDatas);
        assertEquals(2, consumer.factories.size());
        assertTrue(consumer.factories.get(0) instanceof FactoryA);
        assertTrue(consumer.factories.get(1) instanceof FactoryB);
        assertSame(consumer.factories.get(0), injector.getInstance(Factory.class));
        // A field whose type has no binding is left null without an error.
        assertNull(consumer.unbound);
        // Helper has no binding but is a concrete class: the injector creates one and hands out
        // that same object on later lookups.
        assertNotNull(consumer.helper);
        assertSame(consumer.helper, injector.getInstance(Helper.class));
        assertTrue(consumer.completedAfterFields);
    }

    @Test
    public void oneSingletonPerBindingAndDisposeDisposesWhatWasHandedOut() {
        Injector injector = new Injector();
        injector.setDisposeSingletons(true);
        // One singleton behind two keys: Factory and IDisposable both resolve to the same
        // FactoryA.
        injector.bind(Factory.class).and(IDisposable.class).to(FactoryA.class).asSingleton();
        FactoryA factory = (FactoryA) injector.getInstance(Factory.class);

        assertSame(factory, injector.getInstance(IDisposable.class));
        // With setDisposeSingletons(true), dispose calls dispose on the singleton, and afterwards
        // the binding no longer resolves.
        injector.dispose();
        assertTrue(factory.disposed);
        assertNull(injector.getInstance(Factory.class));
    }

    public interface Module { }
    public interface Factory { }
    public interface Unbound { }

    /**
     * Module classes hold no state; only their static method matters.
     */
    public static class ModuleA implements Module {
        @IInjector.Provides
        public static void PROVIDES(IInjector injector) {
            injector.bind(Factory.class).to(FactoryA.class).asSingleton();
        }
    }

    public static class ModuleB implements Module {
        @IInjector.Provides
        public static void PROVIDES(IInjector injector) {
            injector.bind(Factory.class).to(FactoryB.class).asSingleton();
        }
    }

    public static class FactoryA implements Factory, IDisposable {
        boolean disposed;
        @Override public void dispose() { disposed = true; }
    }

    public static class FactoryB implements Factory { }

    public static class Helper { }

    /**
     * Holds the field kinds the injector must handle: a generic interface, a list of all bindings,
     * a type with no binding and an unbound concrete class.
     */
    public static class Consumer {
        @IInjector.Inject private IObservable<String> videoDatas;
        @IInjector.Inject(listInjection = true) private List<Factory> factories;
        @IInjector.Inject private Unbound unbound;
        @IInjector.Inject private Helper helper;
        boolean completedAfterFields;

        @IInjector.InjectCompleted
        private void created() {
            completedAfterFields = videoDatas != null && factories != null && helper != null;
        }
    }
}
