/*
 * Handles a response that could not be parsed: if the activity layout has the empty-state view, it
 * is shown with a retry button; otherwise a toast is shown.
 */
package com.lanbevo.lanrelor.httpclient.inter;

import android.app.Activity;
import android.view.View;

import com.lanbevo.lanrelor.httpclient.R;
import com.lanbevo.lanrelor.httpclient.request.AbsAppHttpRequest;
import com.lanbevo.lanrelor.httpclient.request.AppHttpPagerRequest;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.httpclient.widget.HttpExceptionView;

public class DefaultRequestParseException implements RequestParseException {

    @Override
    public void handle(final Activity activity, final AbsAppHttpRequest request) {
        View view = activity.findViewById(R.id.llyt_empty);
        if (view != null) {
            final View emptyView = view;
            emptyView.setVisibility(View.VISIBLE);
            new HttpExceptionView(activity, new HttpExceptionView.HttpExceptionInterface() {
                @Override
                public void onRetry() {
                    // A paged request is restarted through refresh, while any other request runs
                    // execute again; either way the empty view is hidden afterwards.
                    if (request instanceof AppHttpPagerRequest) {
                        ((AppHttpPagerRequest) request).refresh();
                    } else {
                        request.execute();
                    }
                    emptyView.setVisibility(View.GONE);

                }
            });
        }else {
            Toaster.show(activity, R.string.http_outline);
        }
    }

}
