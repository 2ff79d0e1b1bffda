package com.lanbevo.lanrelor.httpclient.base;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbevo.lanrelor.httpclient.R;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;

/**
 * A screen that loads its data: its layout sits in a frame with a loading view and the retry
 * view (llyt_empty), and the request layer hands it each result in onLoadFinish.
 */
public abstract class BaseLoadingActivity<T> extends BaseActivity {

    // 请求时显示加载界面 (加载下一页时不显示)
    public boolean showLoadingView = true;

    public void setContentLayout(int layoutId) {
        setContentView(R.layout.layout_http_loading);
        LayoutInflater.from(this).inflate(layoutId, (ViewGroup) findViewById(R.id.fllt_content), true);
    }

    public void showLoading() {
        ViewUtils.setGone(findViewById(R.id.pb_loading), false);
    }

    public void hideLoading() {
        ViewUtils.setGone(findViewById(R.id.pb_loading), true);
    }

    public void onLoadStart() {
    }

    public abstract void onLoadFinish(T result);

    public void handleMessage(Message msg) {
    }
}
