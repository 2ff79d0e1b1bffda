package com.lanrelor.monkey.rubikapp.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Lets the real ActivityGroup run in place of Robolectric's shadow, so that its current activity
 * is the shown tab's (see HostLocalActivityManager).
 */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}
