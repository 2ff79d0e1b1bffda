/*
 * Runs in three stages. execute() shows the loading view and builds the JSON envelope on the
 * calling thread, then a new worker thread posts it through AppHttpContexts.httpClient and parses
 * the reply. Finally a Runnable passed to runOnUiThread hides the loading view and picks at most
 * one receiver. Subclasses hook in through buildRequest for the envelope and onParsed for the
 * parsed result, and the pager request overrides both.
 */
package com.lanbevo.lanrelor.httpclient.request;

import android.app.Activity;

import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.httpclient.exception.AppHttpException;
import com.lanbevo.lanrelor.httpclient.inter.DefaultRequestHttpException;
import com.lanbevo.lanrelor.httpclient.inter.DefaultRequestParseException;
import com.lanbevo.lanrelor.httpclient.model.AppResponse;
import com.lanbevo.lanrelor.httpclient.utils.ParamsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a recorded request off the UI thread and hands the outcome back on it: the parsed result
 * to the RequestFinish or the activity's onLoadFinish, a code other than 200 to the app's
 * RequestFail, a network or parse error to its handler. execute() may run again for a retry.
 */
public class AbsAppHttpRequest {

    protected final RequestBuilder builder;
    protected final Activity activity;
    /**
     * Null for a plain request; a non-null list, even an empty one, selects the attachment upload.
     */
    private final ArrayList<File> files;

    public AbsAppHttpRequest(RequestBuilder builder) {
        this(builder, null);
    }

    public AbsAppHttpRequest(RequestBuilder builder, ArrayList<File> files) {
        this.builder = builder;
        this.activity = builder.activity;
        this.files = files;
    }

    public void execute() {
        final BaseLoadingActivity loading = getLoadingActivity();
        // A silent request skips the loading view and onLoadStart, but the completion paths still
        // call hideLoading.
        if (loading != null && !builder.silent) {
            if (loading.showLoadingView) {
                loading.showLoading();
            }
            loading.onLoadStart();
        }
        final JSONObject json;
        try {
            // Built on the calling thread before the worker starts; it reads the token at this
            // moment, so a retry picks up a token set since.
            json = buildRequest();
        } catch (Exception e) {
            onParseError(loading);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking call on the worker thread; AppHttpException means no usable reply
                    // and goes to the builder's httpException, or to the default handler when none
                    // was set.
                    AppResponse response = files == null ? AppHttpContexts.httpClient.postForm(json)
                            : AppHttpContexts.httpClient.postWithAttachments(json, files);
                    handleResponse(response, loading);
                } catch (AppHttpException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading(loading);
                            if (builder.httpException != null) {
                                builder.httpException.onHttpException(activity, AbsAppHttpRequest.this);
                            } else {
                                new DefaultRequestHttpException().onHttpException(activity, AbsAppHttpRequest.this);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    protected JSONObject buildRequest() throws Exception {
        JSONObject json = new JSONObject();
        // TX carries the API code. Params are put after the envelope keys, so a param with one of
        // their names replaces it, e.g. param("T", "2") sends T=2.
        json.put("TX", builder.api);
        json.put("V", ParamsUtils.getVersion(activity));
        json.put("T", "1");
        json.put("D", ParamsUtils.getDeviceId(activity));
        String token = AppHttpContexts.getToken();
        if (token != null && token.length() > 0) {
            json.put("token", token);
        }
        for (Object entry : builder.params.entrySet()) {
            json.put((String) ((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
        }
        return json;
    }

    private void handleResponse(AppResponse response, final BaseLoadingActivity loading) {
        JSONObject json;
        Object result = null;
        boolean parsed;
        try {
            // Content that is not a JSON object gives json null and code 0, and it ends in the
            // parse-error outcome, not in RequestFail.
            json = response.getJson();
        } catch (Exception e) {
            json = null;
        }
        final int code = json == null ? 0 : AppResponse.getCode(json);
        final String message = json == null ? "" : AppResponse.getMessage(json);
        try {
            if (json != null && code == 200) {
                result = onParsed(builder.requestParse == null ? json : builder.requestParse.parse(json));
            }
            // A non-200 reply still counts as parsed, e.g. {"R":401,"msg":"x"} gives ok=true and
            // code 401, then RequestFail.onFail(true, activity, 401, "x").
            parsed = json != null;
        } catch (Exception e) {
            e.printStackTrace();
            parsed = false;
        }
        final boolean ok = parsed;
        final Object data = result;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading(loading);
                if (!ok) {
                    onParseError(null);
                } else if (code != 200) {
                    // With no RequestFail registered, a non-200 reply only hides the loading view.
                    if (AppHttpContexts.getRequestFail() != null) {
                        AppHttpContexts.getRequestFail().onFail(true, activity, code, message);
                    }
                } else if (builder.requestFinish != null) {
                    builder.requestFinish.onFinish(data);
                } else if (loading != null) {
                    loading.onLoadFinish(data);
                }
            }
        });
    }

    /**
     * Called off the UI thread with each parsed result; what it returns is delivered.
     */
    protected Object onParsed(Object result) throws Exception {
        return result;
    }

    private void onParseError(BaseLoadingActivity loading) {
        hideLoading(loading);
        new DefaultRequestParseException().handle(activity, this);
    }

    private BaseLoadingActivity getLoadingActivity() {
        if (builder.loadingActivity != null) {
            return builder.loadingActivity;
        }
        // Fallback when the builder names no loading screen; a plain Activity gets no loading view
        // and no onLoadFinish.
        return activity instanceof BaseLoadingActivity ? (BaseLoadingActivity) activity : null;
    }

    private void hideLoading(BaseLoadingActivity loading) {
        if (loading != null) {
            loading.hideLoading();
        }
    }
}
