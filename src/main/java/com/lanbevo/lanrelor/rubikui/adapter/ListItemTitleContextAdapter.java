/*
 * Binds key and value rows into the title-and-context layout: the key becomes the title and the
 * value is rendered as HTML.
 */
package com.lanbevo.lanrelor.rubikui.adapter;

import android.content.Context;
import android.text.Html;

import com.lanbevo.lanrelor.rubikui.R;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.ArrayList;

/**
 * Rows of a title and its text (the text may hold simple HTML).
 */
public class ListItemTitleContextAdapter extends RecyclerAdapter<ListItemKeyValue> {

    public ListItemTitleContextAdapter(Context context, ArrayList<ListItemKeyValue> list) {
        super(context, list, R.layout.list_item_ui_title_context);
    }

    @Override
    protected void convert(RecyclerAdapterHelper helper, ListItemKeyValue item) {
        // Html.fromHtml turns tags such as <b> into styled text; a null value shows as empty
        // instead of going to the parser.
        helper.setText(R.id.tv_title, item.key)
                .setText(R.id.tv_context, item.value == null ? "" : Html.fromHtml(item.value));
    }
}
