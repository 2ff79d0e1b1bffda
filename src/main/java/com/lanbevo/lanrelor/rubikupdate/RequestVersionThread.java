/*
 * Background thread that asks the server for version information and hands the reply back to the
 * owner. It builds a JSON form with fixed request codes, the installed version, the device id and
 * the owner's software, app and zip versions, then posts it. The response text and the
 * showProgress flag go to handleServerResponse. An HTTP failure calls onRequestFailed, while a
 * JSON error is only logged.
 */
package com.lanbevo.lanrelor.rubikupdate;

import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.httpclient.client.HttpClient;
import com.lanbevo.lanrelor.httpclient.exception.AppHttpException;
import com.lanbevo.lanrelor.httpclient.utils.ParamsUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RequestVersionThread extends Thread {
    final UpdateUtils owner;
    final boolean showProgress;

    RequestVersionThread(UpdateUtils owner, boolean showProgress) {
        this.owner = owner;
        this.showProgress = showProgress;
    }

    @Override
    public void run() {
        super.run();

        /**从接口获取版本号
         *
         */
        HttpClient request = AppHttpContexts.httpClient;

        JSONObject jo = new JSONObject();

        try {
            //向服务器请求软件内部版本号
            jo.put("TX", "Z012001");
            jo.put("V", ParamsUtils.getVersion(owner.activity));
            jo.put("T", "1");
            jo.put("D", ParamsUtils.getDeviceId(owner.activity));

            jo.put("software_id", owner.softwareId);
            jo.put("app_version", owner.appVersion);
            jo.put("zip_version", owner.zipVersion);

            // This is a blocking network call, and it stays off the main thread because it runs
            // inside this Thread.
            String content = request.postForm(jo).content;
            owner.handleServerResponse(content, showProgress);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (AppHttpException e) {
            e.printStackTrace();
            owner.onRequestFailed();
        }
    }
}
