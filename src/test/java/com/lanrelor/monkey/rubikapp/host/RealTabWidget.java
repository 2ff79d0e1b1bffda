package com.lanrelor.monkey.rubikapp.host;

import android.widget.TabWidget;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinearLayout;

/**
 * Lets the real TabWidget run in place of Robolectric's shadow (see RealTabHost).
 */
@Implements(TabWidget.class)
public class RealTabWidget extends ShadowLinearLayout {
}
