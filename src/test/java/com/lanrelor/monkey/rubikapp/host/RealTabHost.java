package com.lanrelor.monkey.rubikapp.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs aside and starts no tab activity; this one lets
 * the real TabHost (and its LocalActivityManager) run, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
