/*
 * Binds a list of encyclopedia entries to single-line text rows and opens a detail screen for the
 * tapped entry. The adapter keeps the very list reference it was given, so the caller, removeItem
 * and clearItems all change one shared list. Each change needs a matching notify call, as those
 * two methods make. Each row shows the entry name, and a tap starts
 * EncyclopediaCommonDetailActivity with type 0 and the entry's id and name as extras.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevo.lanrelor.rubikencyclopedia.EncyclopediaCommonDetailActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemEncyclopediaCommon;
import com.lanbevo.lanrelor.rubikui.fonts.ui.FontImage;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;

import java.util.ArrayList;

public class ListItemEncyclopediaDiseaseAdapter extends RecyclerView.Adapter<ListItemEncyclopediaDiseaseAdapter.ViewHolder> {

    Activity activity;
    public ArrayList<ListItemEncyclopediaCommon> items;

    public ListItemEncyclopediaDiseaseAdapter(Activity activity, ArrayList<ListItemEncyclopediaCommon> item) {
        this.items = item;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ui_single_line_text, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, final int position) {
        holder.titleView.setText(items.get(position).name);
        ViewUtils.setGone(holder.iconView, true);
        // setGone gets true for the divider only on the last row; with three items, only position
        // 2 gets true.
        ViewUtils.setGone(holder.dividerView, position == items.size() - 1);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the position captured when this row was bound, not the
                // holder's current position.
                activity.startActivity(new Intent(activity, EncyclopediaCommonDetailActivity.class).putExtra("type", 0).putExtra("id", items.get(position).id).putExtra("name", items.get(position).name));
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so with stable ids on, an id names a place in the list
        // rather than a particular entry.
        return position;
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void clearItems() {
        // The count is taken before clear because afterwards size is 0 and the removal range would
        // be empty.
        int count = items.size();
        items.clear();
        notifyItemRangeRemoved(0, count);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView dividerView;
        FontImage iconView;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            dividerView = (ImageView) itemView.findViewById(R.id.iv_line);
            iconView = (FontImage) itemView.findViewById(R.id.ftiv);
            rootView = itemView;
            // Clears any compound drawables the layout puts around the title.
            titleView.setCompoundDrawables(null, null, null, null);
        }
    }
    /**
     * Sticky letter headers find their rows by stable item ids.
     */
    public void setSticky(boolean sticky) {
        setHasStableIds(sticky);
    }
}
