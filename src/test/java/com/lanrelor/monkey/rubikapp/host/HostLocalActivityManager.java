/*
 * Takes over LocalActivityManager's tab handling under Robolectric. startActivity builds each id's
 * activity once through an ActivityController, keeps the controller by id and reuses it on later
 * switches. The resumed flag records whether the current tab's activity is resumed. Switching tabs
 * therefore pauses the old one before resuming the new one, and the group's dispatchResume and
 * dispatchPause go through the same two helpers. Repeated resumes or pauses do nothing.
 */
package com.lanrelor.monkey.rubikapp.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of an ActivityGroup's tabs: each tab's activity is launched through
 * Robolectric (Android's own path needs a device's ActivityThread), with the group as its parent;
 * the shown tab is resumed and the one left is paused, as on a device.
 */
@Implements(LocalActivityManager.class)
public class HostLocalActivityManager {
    /**
     * This is the manager this shadow is attached to; it is read only for its parent activity.
     */
    @RealObject
    private LocalActivityManager realManager;
    /**
     * Tabs are keyed by id and never removed, so a tab's activity lives for the rest of the test.
     */
    private final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<String, ActivityController<? extends Activity>>();
    /**
     * This is null before the first startActivity. While it is null, getCurrentActivity returns
     * null and the resume and pause helpers do nothing.
     */
    private String currentId;
    /**
     * This is true only while the current tab has been resumed and not paused since.
     */
    private boolean resumed;

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        // Starting the id already shown leaves it resumed. Switching ids pauses the old tab first,
        // so two tabs are never resumed together.
        if (!id.equals(currentId)) {
            pauseCurrent();
        }
        ActivityController<? extends Activity> tab = tabs.get(id);
        if (tab == null) {
            // The class comes from the intent's explicit component; an intent without a component
            // throws here.
            tab = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            tab.create();
            // The parent is copied from the real manager after create() has run, so the child's
            // getParent() returns the group only from onStart on, not in onCreate.
            Activity parent = ReflectionHelpers.getField(realManager, "mParent");
            ReflectionHelpers.setField(Activity.class, tab.get(), "mParent", parent);
            // postCreate(null) completes creation with no saved state; resumeCurrent below does
            // the resume.
            tab.start().postCreate(null);
            tabs.put(id, tab);
        }
        currentId = id;
        resumeCurrent();
        // The real TabHost takes this window's decor view as the tab's content.
        return tab.get().getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return currentId == null ? null : tabs.get(currentId).get();
    }

    @Implementation
    protected Activity getActivity(String id) {
        return tabs.containsKey(id) ? tabs.get(id).get() : null;
    }

    @Implementation
    protected void dispatchResume() {
        resumeCurrent();
    }

    /**
     * The finishing argument is ignored: the tab is paused either way and never destroyed.
     */
    @Implementation
    protected void dispatchPause(boolean finishing) {
        pauseCurrent();
    }

    private void resumeCurrent() {
        if (!resumed && currentId != null) {
            tabs.get(currentId).resume();
            resumed = true;
        }
    }

    private void pauseCurrent() {
        if (resumed && currentId != null) {
            tabs.get(currentId).pause();
            resumed = false;
        }
    }
}
