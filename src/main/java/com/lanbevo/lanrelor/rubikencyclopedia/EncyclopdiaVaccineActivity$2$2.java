package com.lanbevo.lanrelor.rubikencyclopedia;

import android.app.Activity;

import com.lanbevo.lanrelor.httpclient.inter.RequestHttpException;
import com.lanbevo.lanrelor.httpclient.request.AbsAppHttpRequest;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;

/**
 * On a failed notice request it shows a toast, and no navigation happens.
 */
class EncyclopdiaVaccineActivity$2$2 implements RequestHttpException {
    final EncyclopdiaVaccineActivity$2 owner;

    EncyclopdiaVaccineActivity$2$2(EncyclopdiaVaccineActivity$2 owner) {
        this.owner = owner;
    }

    @Override
    public void onHttpException(Activity activity, AbsAppHttpRequest absAppHttpRequest) {
        // The new instance is not used; show is called statically.
        new Toaster();
        Toaster.show(owner.activity, R.string.empty_tip_3);
    }
}
