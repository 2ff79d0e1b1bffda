/*
 * A popup window whose content is an inflated layout holding a ListView. setItems stores titles,
 * and show fills the list, wires clicks, sizes the window and drops it below an anchor. The list
 * id, item layout and text id must be set before show, because the lookup and the adapter use
 * them. A tap dismisses the popup first, then passes the item and its position to the listener.
 */
package com.lanbevo.lanrelor.rubikui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * A popup list under a view; a tap on an item reports it and closes the popup.
 */
public class TitlePopup extends PopupWindow {

    public static class ActionItem {
        /**
         * Display text for one row; rows appear in setItems order.
         */
        public CharSequence title;

        public ActionItem(CharSequence title) {
            this.title = title;
        }
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final Context context;
    private final View contentView;
    private final ArrayList<ActionItem> items = new ArrayList<ActionItem>();
    private OnItemOnClickListener listener;
    private int displayMode;
    private int listId;
    private int itemLayout;
    private int itemTextId;

    public TitlePopup(Context context, int layoutRes) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a transparent background set, so a tap outside or
        // the back key dismisses the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnItemClickListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }

    // rows shown at once
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public void setItemTextId(int itemTextId) {
        this.itemTextId = itemTextId;
    }

    /**
     * Replaces any earlier items; a null array throws in the loop.
     */
    public void setItems(String[] titles) {
        items.clear();
        for (String title : titles) {
            items.add(new ActionItem(title));
        }
    }

    /**
     * The adapter is rebuilt on every call, so items changed since the last show appear the next
     * time.
     */
    public void show(View anchor, View widthOf) {
        ListView list = (ListView) contentView.findViewById(listId);
        ArrayList<CharSequence> titles = new ArrayList<CharSequence>();
        for (ActionItem item : items) {
            titles.add(item.title);
        }
        list.setAdapter(new ArrayAdapter<CharSequence>(context, itemLayout, itemTextId, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    // position indexes items directly, because the adapter was built from the same
                    // list in the same order.
                    listener.onItemClick(items.get(position), position);
                }
            }
        });
        // widthOf is read at call time; before it has been laid out its width is 0, and the popup
        // falls back to wrap-content.
        setWidth(widthOf.getWidth() > 0 ? widthOf.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (displayMode > 0) {
            // Height is displayMode rows of 40 dp: 5 rows at density 2 give 400 px. A zero or
            // negative mode keeps the height already set.
            setHeight((int) (displayMode * 40 * context.getResources().getDisplayMetrics().density));
        }
        showAsDropDown(anchor);
    }
}
