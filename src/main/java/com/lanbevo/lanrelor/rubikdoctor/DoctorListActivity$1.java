package com.lanbevo.lanrelor.rubikdoctor;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pacific.adapter.RecycleFilter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.adapter.RecyclerFilterAdapter;
import com.lanbevo.lanrelor.rubikdoctor.model.ListItemDoctor;
import com.lanbevo.lanrelor.rubikdoctor001.R;

import java.util.List;

/**
 * Filterable adapter for doctor rows. It keeps the activity so row clicks can start activities.
 */
class DoctorListActivity$1 extends RecyclerFilterAdapter<ListItemDoctor> {
    final DoctorListActivity activity;

    DoctorListActivity$1(DoctorListActivity activity, Context context, List list, int l, RecycleFilter filter) {
        super(context, list, l, filter);
        this.activity = activity;
    }

    @Override
    protected void convert(RecyclerAdapterHelper helper, final ListItemDoctor item) {
        // Binds name and position, then sets the click listener on the row view returned by getItemView().
        helper.setText(R.id.tv_name, (CharSequence) item.name).setText(R.id.tv_position, (CharSequence) item.position).getItemView()
                .setOnClickListener(new DoctorListActivity$1$1(this, item));
        // The drawable is used when the photo is missing or fails to load.
        Glide.with(context)
                .load(item.photo).placeholder(R.drawable.ico_ui_doctor_photo).into((ImageView) helper.getView(R.id.iv_photo));
    }
}
