/*
 * Checks that ImageResolver fetches an icon from a local server into the disk cache under
 * "Diva_cache". A second resolver must then read it from disk with the server stopped, and an icon
 * that was never cached must resolve to null. setUp empties the cache directories and starts the
 * server. Each resolver gets its own injector with a stub lifecycle manager, which records
 * registered listeners into a shared list. The test then fires the exit event for each resolver in
 * turn.
 */
package com.renrovo.data;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.renrovo.commons.common.BitmapContentConverter;
import com.renrovo.commons.common.CachedProvider;
import com.renrovo.commons.interactive.HttpBitmapProvider;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.Injector;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.path.IPathComposer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageResolverTest {
    private LocalServer server;
    private Context context;
    /**
     * Listeners in registration order: index 0 is the first resolver's and index 1 is the
     * second's.
     */
    private final List<ILifeCycleManager.ILifeCycleListener> listeners = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The disk cache is static: closed here unless another test's provider still uses it.
        new CachedProvider<Bitmap>(new HttpBitmapProvider(), new BitmapContentConverter(), context).dispose();
        // Both cache directories are emptied, so the first lookup must go to the server rather
        // than to files left by an earlier run.
        delete(new File(context.getCacheDir(), "Diva_cache"));
        if (context.getExternalCacheDir() != null)
            delete(new File(context.getExternalCacheDir(), "Diva_cache"));
        server = LocalServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anIconFetchedFromTheServerIsServedFromTheDiskCacheAfterwards() {
        String url = server.url() + "/player/images/goal_big.png";

        ImageResolver first = resolver(url);
        first.findImagesToDownload("goal_big");
        Bitmap fetched = first.getBitmapForKey("goal_big");
        assertNotNull(fetched);
        // The served goal_big.png is 4 by 3 pixels; a decoded bitmap of that size shows the real
        // file arrived.
        assertEquals(4, fetched.getWidth());
        assertEquals(3, fetched.getHeight());

        // Another player's resolver is still in use when the first one's player is left.
        ImageResolver second = resolver(url);
        // Leaving with the first resolver's listener while the second resolver exists must keep
        // the shared cache usable.
        listeners.get(0).onStatuChanged(ILifeCycleManager.State.Foreground, ILifeCycleManager.State.ExitFromDiva);
        // With the server down, the second resolver can only get the bitmap from disk.
        server.stop();
        second.findImagesToDownload("goal_big");
        Bitmap cached = second.getBitmapForKey("goal_big");
        assertNotNull(cached);
        assertEquals(4, cached.getWidth());

        // Not cached, not reachable: no bitmap.
        second.getImagesNew().put("yc_big", url.replace("goal_big", "yc_big"));
        second.findImagesToDownload("yc_big");
        assertNull(second.getBitmapForKey("yc_big"));

        // Leaving the last player closes the cache (the listener added by created()).
        listeners.get(1).onStatuChanged(ILifeCycleManager.State.Foreground, ILifeCycleManager.State.ExitFromDiva);
    }

    /** Bound as an instance, the way Diva binds it: the injector fills its fields and runs created(). */
    private ImageResolver resolver(String url) {
        // A fresh injector per call, so each call yields a distinct singleton resolver and
        // registers its own lifecycle listener.
        Injector injector = new Injector();
        injector.bind(ILifeCycleManager.class).to(new Lifecycle());
        injector.bind(IPathComposer.class).to(new PlainPaths());
        injector.bind(ImageResolver.class).to(new ImageResolver(context)).asSingleton();
        ImageResolver resolver = injector.getInstance(ImageResolver.class);
        resolver.getImagesNew().put("goal_big", url);
        return resolver;
    }

    /**
     * Deletes depth first, because a directory can only be removed once it is empty. listFiles
     * returns null for a plain or missing file, which ends the recursion. Failed deletes are
     * ignored.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null)
            for (File c : children)
                delete(c);
        f.delete();
    }

    /**
     * An inner class rather than a static one, so addListener can append to the test's list.
     */
    private class Lifecycle implements ILifeCycleManager {
        @Override public void setCurrentState(State state) { }
        @Override public void addListener(ILifeCycleListener listener) { listeners.add(listener); }
        @Override public void close() { }
        @Override public Bundle getArguments() { return new Bundle(); }
    }

    /**
     * Returns every template unchanged, so the resolver uses the server URL exactly as put in the
     * images map.
     */
    private static class PlainPaths implements IPathComposer {
        @Override public String compose(String template) { return template; }
        @Override public String compose(String template, VideoData videoData) { return template; }
        @Override public String getEntry(String name) { return ""; }
        @Override public void setEntry(String name, String value) { }
        @Override public void setEntriesForData(Object data) { }
    }
}
