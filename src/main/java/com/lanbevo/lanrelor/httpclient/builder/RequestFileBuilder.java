/*
 * Raw-typed RequestBuilder that also collects files: api and param are overridden only to keep the
 * chain typed as this class, setFile appends in call order, and request() hands the list to
 * AbsAppHttpRequest, which then takes the attachments branch.
 */
package com.lanbevo.lanrelor.httpclient.builder;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.lanbevo.lanrelor.httpclient.request.AbsAppHttpRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * A request that uploads files as the attachments of a multipart form.
 */
public class RequestFileBuilder extends RequestBuilder {

    /**
     * Never null, so request() always takes the attachments path, even when no file was added.
     */
    public ArrayList<File> files = new ArrayList<File>();

    public RequestFileBuilder(Activity activity) {
        super(activity);
    }

    public RequestFileBuilder(Activity activity, Fragment fragment) {
        super(activity);
    }

    @Override
    public RequestFileBuilder api(String api) {
        super.api(api);
        return this;
    }

    @Override
    public RequestFileBuilder param(String key, Object value) {
        super.param(key, value);
        return this;
    }

    public RequestFileBuilder setFile(File file) {
        files.add(file);
        return this;
    }

    @Override
    public AbsAppHttpRequest request() {
        AbsAppHttpRequest request = new AbsAppHttpRequest(this, files);
        request.execute();
        return request;
    }
}
