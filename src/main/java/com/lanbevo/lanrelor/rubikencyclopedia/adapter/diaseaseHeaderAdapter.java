/*
 * Supplies sticky letter headers for a list of encyclopedia entries. A header shows the first
 * character of an entry's sortKey, and getHeaderId returns that character's code, so adjacent rows
 * sharing a first character share one header. For example, a sortKey starting with B gives header
 * text B and id 66.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemEncyclopediaCommon;

import java.util.List;

public class diaseaseHeaderAdapter implements StickyHeadersAdapter<diaseaseHeaderAdapter.ViewHolder> {

    /**
     * Indexed by row position, so it must be in the same order as the rows it labels.
     */
    private List<ListItemEncyclopediaCommon> items;

    public diaseaseHeaderAdapter(List<ListItemEncyclopediaCommon> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public ViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sticky_header, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).sortKey.subSequence(0, 1));
    }

    @Override
    public long getHeaderId(int position) {
        // Every sortKey must be non-null and non-empty; an empty one makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        return (long) items.get(position).sortKey.charAt(0);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_list_text);


        }
    }
}
