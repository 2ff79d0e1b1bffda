package com.lanbevo.lanrelor.rubikupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;

import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.httpclient.utils.WriteUtils;
import com.lanbevo.lanrelor.httpclient.widget.LoadingDialog;
import com.lanbevo.lanrelor.rubikui.dialog.DialogConfirmUtils;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanbevo.lanrelor.rubikupdate.config.UpdateConfig;
import com.lanbevo.lanrelor.rubikupdate.model.UpdateInfoModel;
import com.lanbevo.lanrelor.rubikupdate.model.ZipVersionModel;
import com.lanbevo.lanrelor.rubikupdate.services.UpdateService;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 用法：
 *
 *   在BaseActivity.onCreate函数内添加
 *      new UpdateUtils().checkUpdate(this, who.class, true);
 *
 *
 */
public class UpdateUtils {

    /**
     * Static, so the last checkUpdate call decides which activity and dialog every instance uses.
     */
    public static Activity activity;
    public static Dialog loadingDialog;
    public static final String IGNORE_VERSION_KEY = "ignore_version";


    /**
     * Each dialog is built once per instance and then reused. Its text keeps the version of the
     * first response.
     */
    Dialog optionalUpdateDialog, forceUpdateDialog;

    String softwareId;
    String appVersion;
    String zipVersion;
    UpdateInfoModel updateInfo;

    /**
     * Created when the instance is created, so it takes that thread's looper.
     */
    Handler messageHandler = new UpdateMessageHandler(this);

    private final static int MSG_INVALID = -1;
    final static int MSG_SHOW_LATEST = 1;
    final static int MSG_SHOW_OPTIONAL_UPDATE = 2;
    final static int MSG_SHOW_FORCE_UPDATE = 3;
    private final static int MSG_RESERVED_5 = 5;
    private final static int MSG_RESERVED_6 = 6;
    final static int MSG_FINISH_ACTIVITY = 7;



    /**
     * who(who.class) 调用检查更新的类名.class
     * force(true) 强制检查更新，在功能页面点检查更新时赋值true
     */
    public  void checkUpdate(final Activity originActivity, Class<? extends Activity> who, final boolean force) {

        UpdateConfig.mainActivityClass = who;
        activity = originActivity;
        prepareStorageDirs();

        loadingDialog = new LoadingDialog(activity);
        // Only a check the user starts shows the loading dialog. That dialog later decides whether
        // a failure toast appears.
        if (force && loadingDialog != null) {
            if (loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            loadingDialog.show();
        }

        loadLocalVersion();

        requestServerVersion(force);
    }

    /**
     * If the package lookup fails, appVersion stays null and decideUpdate then treats the app as
     * up to date.
     */
    public  void loadLocalVersion(){

        softwareId = activity.getString(R.string.app_software_id);

        String packageName = activity.getPackageName();
        try {
            appVersion = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        zipVersion =  loadZipVersion().zip_version;

    }

    private void requestServerVersion(boolean force) {
        new RequestVersionThread(this, force).start();
    }

    final void onRequestFailed() {

        activity.runOnUiThread(new RequestFailedRunnable(this));
    }

    /**
     * Called on the request thread. The loading dialog is closed first, whatever the outcome.
     */
    void handleServerResponse(String content, boolean force) {

        activity.runOnUiThread(new DismissLoadingRunnable(this));

        try {
            // A null body, or an R other than 200, ends the check silently. optInt gives 0 when R
            // is missing.
            if (content != null) {
                JSONObject jo = new JSONObject(content);
                if (jo.optInt("R") == 200) {
                    updateInfo = new UpdateInfoModel(jo);
                    decideUpdate(updateInfo, force);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A check the user asked for says that it failed.
            if (force) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toaster.show(activity, R.string.http_outline);
                    }
                });
            }
        }
    }

    private static Boolean notForced = true;

    /**
     * Versions are compared as plain strings, so any difference offers an update. For example,
     * local "1.2.0" against server "1.1.9" still offers one.
     */
    private void decideUpdate(UpdateInfoModel ui, boolean force) {

        //client 数据为空时
        if (appVersion == null || ui.app_version == null
                || ui.app_url == null || ui.app_force_update == null) {
            notifyAlreadyLatest(force);
        }
        //相等是最新版本
        else if (appVersion.equals(ui.app_version)) {
            notifyAlreadyLatest(force);
        }
        //强制升级
        else if ("F".equals(ui.app_force_update)) {
            notForced = false;
            messageHandler.sendEmptyMessage(MSG_SHOW_FORCE_UPDATE);
        }
        //可选升级
        else if ("R".equals(ui.app_force_update)) {
            // An ignored optional version is skipped only on automatic checks.
            if (!force && ui.app_version.equals(SharePreferenceUtils.getString(activity, IGNORE_VERSION_KEY))) {
                return;
            }
            notForced = false;
            messageHandler.sendEmptyMessage(MSG_SHOW_OPTIONAL_UPDATE);
        }
        // Default不识别？? ??
        else {
            notifyAlreadyLatest(force);
        }
    }

    /**
     * Automatic checks that find nothing newer show nothing.
     */
    private void notifyAlreadyLatest(boolean force) {
        if (force) {
            messageHandler.sendEmptyMessage(MSG_SHOW_LATEST);
        }
    }

    //最新版
    final void showAlreadyLatest() {
        Toaster.show(activity, activity.getString(R.string.app_current_is_new, appVersion));
    }

    //可选升级
    final void showOptionalUpdateDialog() {
        if (optionalUpdateDialog == null) {
            // Message body is the formatted title plus app_desc. A null desc adds "".
            optionalUpdateDialog = new DialogConfirmUtils(activity, activity.getString(R.string.app_find_new_tip),
                    activity.getString(R.string.app_find_new_title, updateInfo.app_version)
                            + (updateInfo.app_desc == null ? "" : updateInfo.app_desc),
                    R.string.app_cancel, R.string.app_about, new OptionalUpdateListener(this), false).getDialog();
        }
        optionalUpdateDialog.show();
    }


    final  void showForceUpdateDialog() {
        //强制更新
        if (forceUpdateDialog == null) {
            forceUpdateDialog = new DialogConfirmUtils(activity, activity.getString(R.string.app_find_new_tip),
                    activity.getString(R.string.app_find_new_title, updateInfo.app_version)
                            + (updateInfo.app_desc == null ? "" : updateInfo.app_desc),
                    R.string.app_quit, R.string.app_ok, new ForceUpdateListener(this), false).getDialog();
        }
        forceUpdateDialog.show();
    }

    /**
     * The service names the APK file after the version passed here.
     */
    final  void startDownloadService() {
        Intent intent = new Intent(activity, UpdateService.class);
        intent.putExtra("url", updateInfo.app_url);
        intent.putExtra("version", updateInfo.app_version);
        activity.startService(intent);
    }



    /**
     * 从zip_version.bin获取zip版本号
     *
     */
    public  ZipVersionModel loadZipVersion() {
        // A missing, blank or malformed file gives a default ZipVersionModel.
        ZipVersionModel zvm = new ZipVersionModel();
        String zv = WriteUtils.readString(UpdateConfig.zipVersionFile);

        if (zv==null || zv.trim().length()<=0) {
            return zvm;
        }
        try {
            JSONObject jo = new JSONObject(zv);
            zvm = new ZipVersionModel(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return zvm;
    }

    // 从[SD卡/包名]中查找zip解压目录，zip版本信息文件
    private  void prepareStorageDirs() {
        // Paths are set even when external storage is not mounted. Only the creation below depends
        // on mounting. Example: <external>/<package>/zip/zip_version.bin.
        String pName = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + activity.getPackageName();

        UpdateConfig.zipDir =  pName + File.separator + "zip";

        //获取zip版本信息,如果不存在则创建
        UpdateConfig.zipVersionFile = UpdateConfig.zipDir + File.separator + "zip_version.bin";

        if (isSdCardMounted()) {
            File zip = new File(UpdateConfig.zipDir);
            if (!zip.exists()){
                zip.mkdirs();
            }
            File zipVer = new File(UpdateConfig.zipVersionFile);
            if (!zipVer.exists()) {
                try {
                    // The file is created empty, and loadZipVersion reads an empty file as the
                    // default model.
                    zipVer.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
