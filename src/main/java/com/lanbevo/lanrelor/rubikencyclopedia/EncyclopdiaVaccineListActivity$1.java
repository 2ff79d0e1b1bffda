package com.lanbevo.lanrelor.rubikencyclopedia;

import android.content.Context;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemVaccineCheckTitleDate;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;

import java.util.List;

/**
 * Two-line adapter that shows the vaccine name and its date.
 */
class EncyclopdiaVaccineListActivity$1 extends RecyclerAdapter<ListItemVaccineCheckTitleDate> {
    final EncyclopdiaVaccineListActivity activity;

    EncyclopdiaVaccineListActivity$1(EncyclopdiaVaccineListActivity activity, Context context, List list, int... res) {
        super(context, list, res);
        this.activity = activity;
    }

    @Override
    protected void convert(RecyclerAdapterHelper helper, final ListItemVaccineCheckTitleDate date) {
        helper.setText(R.id.tv_title, (CharSequence) date.name).setText(R.id.tv_date, (CharSequence) date.date).getItemView().setOnClickListener(new EncyclopdiaVaccineListActivity$1$1(this, date));
        // Hides the divider on the last row only.
        ViewUtils.setGone(helper.getView(R.id.iv_line), helper.getPosition() == getSize() - 1);
    }
}
