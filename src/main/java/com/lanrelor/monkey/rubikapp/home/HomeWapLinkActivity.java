/*
 * Hosts a web fragment and, on the first resume while firstLoad is set, loads entryUrl with
 * history cleared; other resumes keep the current page. Both fields are static, so they outlive
 * the activity and are shared with any code that sets them.
 */
package com.lanrelor.monkey.rubikapp.home;

import android.os.Bundle;

import com.lanbevo.lanrelor.httpclient.base.BaseFragmentActivity;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainFragment;
import com.lanrelor.monkey.rubikapp.R;

/**
 * History tab: the web page at the first page's wapLinkUrl, loaded afresh (history cleared) on
 * each visit that sets firstLoad.
 */
public class HomeWapLinkActivity extends BaseFragmentActivity {

    public static String entryUrl;
    public static boolean firstLoad = true;

    private WapLinkMainFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home_waplink);
        fragment = new WapLinkMainFragment().setClearHistoryOnLoad(true);
        // commitNow attaches the fragment synchronously, so it is in place before onResume calls
        // loadUrlAndClearHistory.
        getSupportFragmentManager().beginTransaction().replace(R.id.fllt_waplink, fragment).commitNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstLoad) {
            // Reset before loading, so later resumes leave the page where the user left it until
            // firstLoad is set true again.
            firstLoad = false;
            WapLinkMainFragment.defaultUrl = entryUrl;
            fragment.loadUrlAndClearHistory(entryUrl);
        }
    }
}
