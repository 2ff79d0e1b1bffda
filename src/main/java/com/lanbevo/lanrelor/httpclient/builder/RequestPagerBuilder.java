/*
 * Builder whose request() returns an AppHttpPagerRequest and keeps it, so nextPage() can later
 * advance that same request. parseList and setParser both install a RequestParse that yields a
 * list, which the pager request needs in order to collect rows; pageSize(n) also switches paging
 * on.
 */
package com.lanbevo.lanrelor.httpclient.builder;

import android.app.Activity;

import com.lanbevo.lanrelor.httpclient.request.AppHttpPagerRequest;
import com.lanbevo.lanrelor.httpclient.utils.ParseUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A list request; paged() or pageSize(n) sends the page number and size, and the request then
 * loads page after page until one is not full.
 */
public class RequestPagerBuilder extends RequestBuilder {

    public interface RequestPagerParse {
        ArrayList<Object> parse(JSONObject data) throws Exception;
    }

    public static final int DEFAULT_PAGE_SIZE = 10;

    public boolean paged;
    /**
     * Also the threshold for a full page: a page with at least this many rows makes the request
     * fetch the next one.
     */
    public int pageSize = DEFAULT_PAGE_SIZE;
    AppHttpPagerRequest pagerRequest;

    public RequestPagerBuilder(Activity activity) {
        super(activity);
    }

    @Override
    public RequestPagerBuilder api(String api) {
        super.api(api);
        return this;
    }

    @Override
    public RequestPagerBuilder param(String key, Object value) {
        super.param(key, value);
        return this;
    }

    public RequestPagerBuilder parseList(final String key, final Class<?> cls) {
        setParse(new RequestParse() {
            @Override
            public Object parse(JSONObject json) throws Exception {
                ArrayList<Object> list = new ArrayList<Object>();
                // A missing key leaves the list empty, an empty page, so the request asks for no
                // more.
                ParseUtils.parseList(list, json.optJSONArray(key), cls);
                return list;
            }
        });
        return this;
    }

    public RequestPagerBuilder setParser(final RequestPagerParse parser) {
        setParse(new RequestParse() {
            @Override
            public Object parse(JSONObject json) throws Exception {
                return parser.parse(json);
            }
        });
        return this;
    }

    public RequestPagerBuilder paged() {
        this.paged = true;
        return this;
    }

    public RequestPagerBuilder pageSize(int pageSize) {
        this.pageSize = pageSize;
        return paged();
    }

    // 是否还有下一页: the request has loaded every page
    public boolean hasNextPage() {
        return false;
    }

    // 加载下一页
    public void nextPage() {
        // Only valid after request(), which sets pagerRequest.
        pagerRequest.nextPage();
    }

    @Override
    public AppHttpPagerRequest request() {
        pagerRequest = new AppHttpPagerRequest(this);
        pagerRequest.execute();
        return pagerRequest;
    }
}
