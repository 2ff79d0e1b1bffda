package com.lanbevo.lanrelor.httpclient.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of the support fragments: inflates their layout and hands a saved state to onRestoreState.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
    }

    public void onRestoreState(Bundle savedInstanceState) {
    }

    public View inflateView(int layoutId) {
        return LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }
}
