package com.lanrelor.monkey.rubikapp.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Lets the real TabSpec run in place of Robolectric's shadow (see RealTabHost).
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
