package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.support.v4.view.ViewPager;

/**
 * Forwards page changes, including swipes, to showQuestion so the labels and currentIndex follow
 * the pager.
 */
class ToolIpssActivity$2 implements ViewPager.OnPageChangeListener {
    final ToolIpssActivity activity;

    ToolIpssActivity$2(ToolIpssActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        ToolIpssActivity.access$4000(activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
