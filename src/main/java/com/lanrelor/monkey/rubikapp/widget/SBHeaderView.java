/*
 * Binds the shared header bar, with its back button, title and right-hand controls, either from an
 * activity's content or from a given view. Both binding paths set the left button to finish the
 * owning activity. The setters return this so calls can be chained, for example new
 * SBHeaderView(this).setTitle(id).setRightVisible(false).
 */
package com.lanrelor.monkey.rubikapp.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevo.lanrelor.rubikui.fonts.ui.FontImage;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanrelor.monkey.rubikapp.R;

public class SBHeaderView {

    final Activity activity;
    private LinearLayout headerLayout;
    private FontImage leftButton;
    private TextView titleView;
    private FontImage rightButton;
    private TextView rightTextView;

    public SBHeaderView(Activity activity) {
        this.activity = activity;
        bindViews(activity);
    }

    public SBHeaderView(Activity activity, View view) {
        this.activity = activity;
        bindViews(view);
    }

    /**
     * The parameter hides the field of the same name, so the listener reaches the stored activity
     * through SBHeaderView.this. If the layout has no ftiv_left_small view, findViewById returns
     * null and setting the listener throws.
     */
    private void bindViews(Activity activity) {
        headerLayout = (LinearLayout) activity.findViewById(R.id.llyt_header);
        leftButton = (FontImage) activity.findViewById(R.id.ftiv_left_small);
        titleView = (TextView) activity.findViewById(R.id.tv_header_title);
        rightButton = (FontImage) activity.findViewById(R.id.ftiv_right_small);
        rightTextView = (TextView) activity.findViewById(R.id.tv_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SBHeaderView.this.activity.finish();
            }
        });
    }

    /**
     * Used when the header lives inside an inflated view rather than the activity's content view.
     * The back button still finishes the activity passed to the constructor.
     */
    private void bindViews(View view) {
        headerLayout = (LinearLayout) view.findViewById(R.id.llyt_header);
        leftButton = (FontImage) view.findViewById(R.id.ftiv_left_small);
        titleView = (TextView) view.findViewById(R.id.tv_header_title);
        rightButton = (FontImage) view.findViewById(R.id.ftiv_right_small);
        rightTextView = (TextView) view.findViewById(R.id.tv_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    public SBHeaderView setTitle(int titleResId) {
        titleView.setText(titleResId);
        return this;
    }

    public SBHeaderView setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    /**
     * The flag is inverted because ViewUtils.setGone takes true to hide.
     */
    public SBHeaderView setLeftVisible(boolean visible) {
        ViewUtils.setGone(leftButton, !visible);
        return this;
    }

    public SBHeaderView setRightVisible(boolean visible) {
        ViewUtils.setGone(rightButton, !visible);
        return this;
    }

    /**
     * Sets text on the right FontImage button itself and makes it shown. setRightSubText instead
     * fills the separate tv_right text view.
     */
    public SBHeaderView setRightText(int rightText) {
        rightButton.setText(rightText);
        ViewUtils.setGone(rightButton, false);
        return this;
    }

    public SBHeaderView setRightSubText(int rightText){
        rightTextView.setText(rightText);
        ViewUtils.setGone(rightTextView, false);
        return this;
    }
}
