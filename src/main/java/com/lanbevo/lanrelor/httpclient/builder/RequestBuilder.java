/*
 * Keeps everything one call needs in public fields that AbsAppHttpRequest reads when it runs: the
 * API code, the params merged into the JSON envelope, the parser, the result receiver, a
 * network-error handler and the silent flag. Each setter returns the builder for chaining, and
 * request() turns the current values into a new request and starts it at once.
 */
package com.lanbevo.lanrelor.httpclient.builder;

import android.app.Activity;

import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.inter.RequestFinish;
import com.lanbevo.lanrelor.httpclient.inter.RequestHttpException;
import com.lanbevo.lanrelor.httpclient.request.AbsAppHttpRequest;
import com.lanbevo.lanrelor.httpclient.utils.ParseUtils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Records one request (API code, params, how to parse the reply, who gets the result) and
 * sends it with request().
 */
public class RequestBuilder<T> {

    /**
     * Gets the whole reply object, with R and msg beside the data; a thrown exception sends the
     * request down the parse-error path.
     */
    public interface RequestParse {
        Object parse(JSONObject json) throws Exception;
    }

    public Activity activity;
    public BaseLoadingActivity<T> loadingActivity;
    public String api;
    /**
     * Ordered map: a repeated key keeps its first position but takes the last value.
     */
    public LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
    public RequestParse requestParse;
    public RequestFinish requestFinish;
    public RequestHttpException httpException;
    // 不显示加载界面
    public boolean silent;

    public RequestBuilder(Activity activity) {
        this.activity = activity;
    }

    public RequestBuilder(Activity activity, BaseLoadingActivity<T> loadingActivity) {
        this.activity = activity;
        this.loadingActivity = loadingActivity;
    }

    public RequestBuilder<T> api(String api) {
        this.api = api;
        return this;
    }

    public RequestBuilder<T> param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RequestBuilder<T> parse(final String key, final Class<?> cls) {
        requestParse = new RequestParse() {
            @Override
            public Object parse(JSONObject json) throws Exception {
                // optJSONObject gives null for a missing or non-object key, and ParseUtils then
                // builds the model from an empty object, e.g. parse("doctor",
                // DoctorInfoModel.class) on {"R":200} yields a model built from {}.
                return ParseUtils.parseObject(json.optJSONObject(key), cls);
            }
        };
        return this;
    }

    public RequestBuilder<T> setParse(RequestParse requestParse) {
        this.requestParse = requestParse;
        return this;
    }

    public RequestBuilder<T> setSilent() {
        this.silent = true;
        return this;
    }

    public RequestBuilder<T> setHttpException(RequestHttpException httpException) {
        this.httpException = httpException;
        return this;
    }

    public RequestBuilder<T> setRequestFinish(RequestFinish requestFinish) {
        this.requestFinish = requestFinish;
        return this;
    }

    /**
     * Each call builds a fresh request, so calling it twice sends the call twice.
     */
    public AbsAppHttpRequest request() {
        AbsAppHttpRequest request = new AbsAppHttpRequest(this);
        request.execute();
        return request;
    }
}
