/*
 * Receives an activity-style result (request code, result code, Intent) and a response string for
 * a WapLinkBaseFragment.
 */
package com.lanbevo.lanrelor.rubikwaplink.inter;

import android.content.Intent;

import com.lanbevo.lanrelor.rubikwaplink.WapLinkBaseFragment;

public interface FragmentIntentInterface {
    void onResult(WapLinkBaseFragment fragment, int requestCode, int resultCode, Intent data, String responseDate);
}
