package com.lanbevo.lanrelor.httpclient.request;

import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;

import java.util.List;

import org.json.JSONObject;

/**
 * A list request sent page by page ("page" from 1, "page_size"); there are more pages while a
 * page comes back full.
 */
public class AppHttpPagerRequest extends AbsAppHttpRequest {

    private final RequestPagerBuilder pagerBuilder;
    private int page = 1;
    private boolean hasMore;

    public AppHttpPagerRequest(RequestPagerBuilder builder) {
        super(builder);
        this.pagerBuilder = builder;
    }

    @Override
    protected JSONObject buildRequest() throws Exception {
        JSONObject json = super.buildRequest();
        if (pagerBuilder.paged) {
            json.put("page", page);
            json.put("page_size", pagerBuilder.pageSize);
        }
        return json;
    }

    @Override
    protected void onParsed(Object result) {
        hasMore = pagerBuilder.paged && result instanceof List && ((List) result).size() >= pagerBuilder.pageSize;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void nextPage() {
        page++;
        execute();
    }

    public void refresh() {
        page = 1;
        execute();
    }
}
