package com.lanbevo.lanrelor.rubikencyclopedia;

import android.content.Context;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.lanbevo.lanrelor.rubikui.model.ListItemIdName;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;

import java.util.List;

/**
 * Single-line adapter for search results.
 */
class EncyclopdiaVaccineActivity$5 extends RecyclerAdapter<ListItemIdName> {
    final EncyclopdiaVaccineActivity activity;

    EncyclopdiaVaccineActivity$5(EncyclopdiaVaccineActivity activity, Context context, List list, int... res) {
        super(context, list, res);
        this.activity = activity;
    }

    @Override
    protected void convert(RecyclerAdapterHelper helper, final ListItemIdName item) {
        helper.setText(R.id.tv_name, (CharSequence) item.name);
        // Hides the divider on the last row only. For example, with 5 items, position 4 has no
        // line.
        ViewUtils.setGone(helper.getView(R.id.iv_line), helper.getPosition() == getSize() - 1);
        helper.getItemView().setOnClickListener(new EncyclopdiaVaccineActivity$5$1(this, item));
    }
}
