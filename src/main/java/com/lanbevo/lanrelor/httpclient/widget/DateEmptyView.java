package com.lanbevo.lanrelor.httpclient.widget;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevo.lanrelor.httpclient.R;

/**
 * The "no data" tip of a list screen (llyt_date_empty); the list shows or hides it.
 */
public class DateEmptyView {

    public void setEmptyTip(Activity activity, int drawableRes, int stringRes) {
        ((ImageView) activity.findViewById(R.id.iv_date_empty)).setImageResource(drawableRes);
        ((TextView) activity.findViewById(R.id.tv_date_empty)).setText(stringRes);
    }
}
