/*
 * Wires the btn_empty button, found in an activity or in a given view, so that a click calls the
 * listener's onRetry. The View itself is not added to any layout; it only holds the listener and
 * the button.
 */
package com.lanbevo.lanrelor.httpclient.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.lanbevo.lanrelor.httpclient.R;

public class HttpExceptionView extends View{

    private Button emptyButton;
    HttpExceptionInterface listener;
    public interface HttpExceptionInterface {
        void onRetry();
    }

    public HttpExceptionView(Activity activity, HttpExceptionInterface listener) {
        super(activity);
        this.listener = listener;
        bindActivity(activity);
    }

    public HttpExceptionView(Activity activity,View view,HttpExceptionInterface listener) {
        super(activity);
        this.listener = listener;
        bindView(view);
    }

    private void bindActivity(Activity activity){
        // If the layout lacks btn_empty, nothing is bound. If it is found, setOnClickListener
        // replaces any earlier listener, so the newest construction wins.
        emptyButton = (Button) activity.findViewById(R.id.btn_empty);
        if (emptyButton!=null){
            emptyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRetry();
                }
            });
        }
    }

    private void bindView(View view){
        // Same binding, but it searches only inside view instead of the whole activity.
        emptyButton = (Button) view.findViewById(R.id.btn_empty);
        if (emptyButton!=null){
            emptyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRetry();
                }
            });
        }
    }
}
