/*
 * Error screen that shows only a header, titled from the "title" extra.
 */
package com.lanbevo.lanrelor.rubikwaplink;

import android.os.Bundle;

import com.f2prateek.dart.Optional;
import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;
import com.lanbevo.lanrelor.rubukwaplink.R;

import icepick.State;

public class WapLinkErrorActivity extends BaseActivity {
    /**
     * Filled from the "title" extra by the Dart injector and kept across recreation by Icepick. It
     * stays null when no title is supplied.
     */
    @State @Optional String title;
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.layout_activity_error);

        initViews();
    }

    private void initViews(){
        new HeaderView(this).setTitle(title);

    }
}
