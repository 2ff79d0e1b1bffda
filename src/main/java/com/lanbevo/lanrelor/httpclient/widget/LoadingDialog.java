/*
 * Spinner dialog in the SpinnerDialog style that neither back presses nor outside taps can
 * dismiss; setMessage returns the dialog so show() can follow.
 */
package com.lanbevo.lanrelor.httpclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lanbevo.lanrelor.httpclient.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.SpinnerDialog);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
    }

    public Dialog setMessage(int resId) {
        ((TextView) findViewById(R.id.tv_loading)).setText(resId);
        return this;
    }
}
