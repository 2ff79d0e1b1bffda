/*
 * Handles a failed HTTP request: it shows the activity's empty-state view with a retry button that
 * runs the same request again, or shows a toast when the layout has no such view.
 */
package com.lanbevo.lanrelor.httpclient.inter;

import android.app.Activity;
import android.view.View;

import com.lanbevo.lanrelor.httpclient.R;
import com.lanbevo.lanrelor.httpclient.request.AbsAppHttpRequest;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.httpclient.widget.HttpExceptionView;

public class DefaultRequestHttpException implements RequestHttpException {

    @Override
    public void onHttpException(final Activity activity, final AbsAppHttpRequest request) {
        final View view = activity.findViewById(R.id.llyt_empty);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            new HttpExceptionView(activity, new HttpExceptionView.HttpExceptionInterface() {
                @Override
                public void onRetry() {
                    // Runs the request again first, then hides the empty view.
                    request.execute();
                    view.setVisibility(View.GONE);

                }
            });
        }else {
            Toaster.show(activity, R.string.http_outline);
        }
    }

}
