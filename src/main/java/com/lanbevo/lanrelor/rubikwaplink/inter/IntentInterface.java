/*
 * Receives an activity-style result (request code, result code, Intent) and a response string for
 * a WapLinkBaseActivity.
 */
package com.lanbevo.lanrelor.rubikwaplink.inter;

import android.content.Intent;

import com.lanbevo.lanrelor.rubikwaplink.WapLinkBaseActivity;

public interface IntentInterface {
    void onResult(WapLinkBaseActivity activity, int requestCode, int resultCode, Intent data, String responseDate);
}
