package com.lanbevo.lanrelor.rubikui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanbevo.lanrelor.rubikui.R;

/**
 * The header of a screen: back button (finishes the screen) and title.
 */
public class HeaderView {
    final Activity activity;
    private final TextView titleView;

    public HeaderView(Activity activity) {
        this.activity = activity;
        titleView = (TextView) activity.findViewById(R.id.tv_header_title);
        activity.findViewById(R.id.ibtn_left_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeaderView.this.activity.finish();
            }
        });
    }

    public HeaderView setTitle(int titleRes) {
        titleView.setText(titleRes);
        return this;
    }

    public HeaderView setTitle(String title) {
        titleView.setText(title);
        return this;
    }
}
