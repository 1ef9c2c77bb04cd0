/*
 * Binds hand-built views to small view models through bind: tags and checks the ViewBinder.
 * Property values follow raisePropertyChanged, also from a background thread once the main looper
 * runs. A command's can method is asked only on a click, and cleared bindings stop updating. A
 * list gets one inflated child per item, and a click on a child passes that item.
 */
package com.renrovo.commons.binding;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrovo.commons.interactive.ViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewBinderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void propertiesFollowTheViewModelOnTheUiThreadAndCommandsAskOnlyWhenTapped() throws Exception {
        LinearLayout root = new LinearLayout(context);
        TextView title = new TextView(context);
        // Each binding pairs a view property with a view model property: Text reads getTitle, and
        // Visibility turns getHasTitle's boolean into VISIBLE or GONE.
        title.setTag("bind:Text=Title; Visibility=HasTitle");
        Button logo = new Button(context);
        // Click=OpenLogo ties the click to canOpenLogo and doOpenLogo.
        logo.setTag("bind:Click=OpenLogo");
        root.addView(title);
        root.addView(logo);
        final TitleModel vm = new TitleModel();
        ViewBinder binder = new ViewBinder();

        binder.bind(root, vm);
        assertEquals("First", title.getText().toString());
        // With an empty title, getTitle gives First and getHasTitle gives false, hence GONE.
        assertEquals(View.GONE, title.getVisibility());

        Thread background = new Thread(new Runnable() {
            @Override public void run() { vm.setTitle("Second"); }
        });
        background.start();
        background.join();
        // The change raised on the background thread reaches the view only after the main looper
        // runs.
        ShadowLooper.idleMainLooper();
        assertEquals("Second", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());

        // Binding did not call canOpenLogo; it is asked on the tap, just before doOpenLogo.
        assertEquals(0, vm.asked);
        logo.performClick();
        assertEquals(1, vm.asked);
        assertEquals(1, vm.opened);

        binder.clearBindingForViewAndChildren(root);
        vm.setTitle("Third");
        ShadowLooper.idleMainLooper();
        // After clearing, Third is raised but the view keeps Second.
        assertEquals("Second", title.getText().toString());
    }

    @Test
    public void listItemsAreInflatedFromTheTemplateAndAClickPassesTheItem() {
        LinearLayout list = new LinearLayout(context);
        list.setTag("bind:Items=Videos; ItemTemplate=Template; ItemClick=OpenVideo");
        ListModel vm = new ListModel();

        new ViewBinder().bind(list, vm);
        // One child per item of getVideos, inflated from the layout id that getTemplate returns.
        assertEquals(3, list.getChildCount());
        list.getChildAt(1).performClick();

        assertEquals(asList("b"), vm.opened);
    }

    public static class TitleModel extends ViewModel {
        private String title = "";
        int asked, opened;

        public String getTitle() { return title.isEmpty() ? "First" : title; }
        public boolean getHasTitle() { return !title.isEmpty(); }
        /**
         * Both properties are raised because both getters depend on title.
         */
        public void setTitle(String value) { title = value; raisePropertyChanged("Title"); raisePropertyChanged("HasTitle"); }
        public boolean canOpenLogo() { asked++; return true; }
        public void doOpenLogo() { opened++; }
    }

    public static class ListModel extends ViewModel {
        final List<String> opened = new ArrayList<>();

        public List<String> getVideos() { return asList("a", "b", "c"); }
        public int getTemplate() { return android.R.layout.simple_list_item_1; }
        public boolean canOpenVideo(String video) { return true; }
        public void doOpenVideo(String video) { opened.add(video); }
    }
}
