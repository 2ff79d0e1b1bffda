/*
 * Adds paging to AbsAppHttpRequest through three overrides: execute() starts a fresh row list,
 * buildRequest adds the page fields when the builder is paged, and onParsed fetches the remaining
 * pages synchronously on the worker thread. The page counter persists between runs; refresh() and
 * nextPage() set it before running again.
 */
package com.lanbevo.lanrelor.httpclient.request;

import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.httpclient.model.AppResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A list request sent page by page ("page" from 1, "page_size"): while a page comes back full,
 * the next page is asked for, and the screen gets the rows of all pages at once.
 */
public class AppHttpPagerRequest extends AbsAppHttpRequest {

    private final RequestPagerBuilder pagerBuilder;
    private ArrayList<Object> rows;
    private int page = 1;

    public AppHttpPagerRequest(RequestPagerBuilder builder) {
        super(builder);
        this.pagerBuilder = builder;
    }

    @Override
    public void execute() {
        rows = new ArrayList<Object>();
        super.execute();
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
    protected Object onParsed(Object result) throws Exception {
        if (!pagerBuilder.paged || !(result instanceof List)) {
            return result;
        }
        List pageRows = (List) result;
        rows.addAll(pageRows);
        // e.g. pageSize 10 with pages of 10, 10 and 3 rows sends pages 1 to 3 and delivers 23
        // rows; page then stays at 3.
        while (pageRows.size() >= pagerBuilder.pageSize) {
            page++;
            JSONObject json = AppHttpContexts.httpClient.postForm(buildRequest()).getJson();
            if (AppResponse.getCode(json) != 200) {
                // Caught in handleResponse, so a failed later page discards the rows gathered so
                // far and takes the parse-error path.
                throw new IllegalStateException(AppResponse.getMessage(json));
            }
            // Later pages use the builder's parser directly, so a paged request needs parseList or
            // setParser.
            pageRows = (List) pagerBuilder.requestParse.parse(json);
            rows.addAll(pageRows);
        }
        return rows;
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
