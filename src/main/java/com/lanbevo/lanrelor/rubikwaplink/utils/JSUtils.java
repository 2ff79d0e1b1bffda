/*
 * Lets a web page in a WebView call native features and get answers back as JSON. Each public
 * action has two overloads, one for a WapLinkBaseActivity host and one for a WapLinkBaseFragment
 * host. An action shows a dialog or picker, scans a barcode, uploads a photo, checks login, starts
 * a payment, builds the title bar or navigates, then usually puts its outcome in a JSONObject and
 * passes it to postJsCallback. postJsCallback queues the call on a shared static Handler and runs
 * loadUrl("javascript:name(json)") only if the callback name matches CALLBACK_NAME. Actions that
 * start another activity first register activityIntentCallback or fragmentIntentCallback on the
 * host and pass the JavaScript callback name as the tag, so onResult can send the result to that
 * function.
 */
package com.lanbevo.lanrelor.rubikwaplink.utils;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TimePicker;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.lanbevo.lanrelor.httpclient.base.BaseFragmentActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestFileBuilder;
import com.lanbevo.lanrelor.httpclient.inter.RequestFinish;
import com.lanbevo.lanrelor.httpclient.listener.PermissionListener;
import com.lanbevo.lanrelor.httpclient.model.PermissionModel;
import com.lanbevo.lanrelor.httpclient.utils.DateUtils;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.rubikpay.model.WXPayModel;
import com.lanbevo.lanrelor.rubikpay.utils.ALiPayUtils;
import com.lanbevo.lanrelor.rubikpay.utils.PayFinishCallBack;
import com.lanbevo.lanrelor.rubikpay.utils.WeiXinPayUtils;
import com.lanbevo.lanrelor.rubikui.dialog.DialogConfirmUtils;
import com.lanbevo.lanrelor.rubikui.dialog.DialogTipUtils;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikwaplink.BarCodeActivity;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkBaseActivity;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkBaseFragment;
import com.lanbevo.lanrelor.rubikwaplink.config.AppWapLinkConfig;
import com.lanbevo.lanrelor.rubikwaplink.inter.FragmentIntentInterface;
import com.lanbevo.lanrelor.rubikwaplink.inter.IntentInterface;
import com.lanbevo.lanrelor.rubikwaplink.model.ListItemTitleBarFunction;
import com.lanbevo.lanrelor.rubikwaplink.model.PluginTitleBarModel;
import com.lanbevo.lanrelor.rubukwaplink.R;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, and the only shared mutable object is the Handler. Each method works
 * only on the host it is given, so one host's page never receives another host's replies.
 */
public class JSUtils {

    /**
     * Request code for the BarCodeActivity scan. The two intent callbacks switch on it to build
     * the {R, code} reply, and takePhoto also passes it to GalleryFinal.openGallerySingle.
     */
    public static final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Request code for the login activity that ensureLogin starts. On RESULT_OK the intent
     * callbacks reply with the stored open id. On RESULT_CANCELED they call goBack2 or goBack3 and
     * send no reply. It is also passed to GalleryFinal.openCamera in requestPhotoPermission.
     */
    public static final int REQUEST_CODE_LOGIN = 1001;
    /**
     * Built when the class is initialised, so it is bound to the Looper of the thread that first
     * touches JSUtils. A Handler created with no argument throws if that thread has no Looper.
     * Every posted WebView call runs on that thread, whichever thread queued it.
     */
    private static Handler handler = new Handler();
    /**
     * Allows one identifier, or several joined by dots. An identifier starts with a letter,
     * underscore or dollar sign and continues with letters, digits, underscores or dollar signs.
     * "app.onScan" matches. "onScan(1)", "a..b", "a.b." and "" do not, because parentheses, empty
     * segments and a trailing dot are rejected.
     */
    private static final Pattern CALLBACK_NAME =
            Pattern.compile("[\\p{L}_$][\\p{L}\\p{N}_$]*(\\.[\\p{L}_$][\\p{L}\\p{N}_$]*)*");

    /**
     * A null name returns false. The name is trimmed before matching, so " cb " passes, and the
     * post methods trim it the same way before building the script, so the text that was checked
     * is the text that runs.
     */
    private static boolean isCallbackName(String callback) {
        return callback != null && CALLBACK_NAME.matcher(callback.trim()).matches();
    }

    /**
     * Shared by every WapLinkBaseActivity that registers it with setIntentInterface. It keeps no
     * state of its own; the host passes back the tag it got from startActivityForResultWithTag,
     * which is the page's callback name. Any request code other than the two constants is ignored.
     */
    public static IntentInterface activityIntentCallback = new IntentInterface() {
        @Override
        public void onResult(WapLinkBaseActivity activity, int requestCode, int resultCode, Intent data, String tag) {
            // The outer catch handles the JSONException from the scan branch. The login branch
            // catches its own exception and still posts whatever was put before the failure.
            try {
                JSONObject j = new JSONObject();
                if (resultCode == Activity.RESULT_OK) {
                    switch (requestCode) {
                        case REQUEST_CODE_CAMERA:
                            // A RESULT_OK from the scanner is expected to carry extras holding the
                            // code under the key AppWapLinkConfig.barcodeType. If the key is
                            // absent, getString yields null, and org.json's put with a null value
                            // removes the key, so the page receives only {"R":200}.
                            String code = data.getExtras().getString(AppWapLinkConfig.barcodeType);
                            // In this branch R is the number 200, while most replies in this class
                            // use the string "200". Page scripts that compare R strictly must
                            // allow for both types.
                            j.put("R", 200);
                            j.put("code", code);
                            postJsCallback(activity, tag, j);
                            break;
                        case REQUEST_CODE_LOGIN:
                            try {
                                j.put("R", "200");
                                // Reads the open id that the login activity stored in shared
                                // preferences. This reply has no user_session, unlike the
                                // already-logged-in path of ensureLogin.
                                j.put("user_openid", SharePreferenceUtils.getOpenId(activity));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            postJsCallback(activity, tag, j);
                            break;
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    switch (requestCode) {
                        case REQUEST_CODE_LOGIN:
                            activity.goBack2();
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same routing as activityIntentCallback for WapLinkBaseFragment hosts. Preferences are read
     * through fragment.getActivity(), so the fragment must still be attached when the result
     * arrives, and a cancelled login calls goBack3 instead of goBack2.
     */
    public static FragmentIntentInterface fragmentIntentCallback = new FragmentIntentInterface() {
        @Override
        public void onResult(WapLinkBaseFragment fragment, int requestCode, int resultCode, Intent data, String tag) {
            try {
                JSONObject j = new JSONObject();
                if (resultCode == Activity.RESULT_OK) {
                    switch (requestCode) {
                        case REQUEST_CODE_CAMERA:
                            String code = data.getExtras().getString(AppWapLinkConfig.barcodeType);
                            j.put("R", 200);
                            j.put("code", code);
                            postJsCallback(fragment, tag, j);
                            break;
                        case REQUEST_CODE_LOGIN:
                            try {
                                j.put("R", "200");
                                j.put("user_openid", SharePreferenceUtils.getOpenId(fragment.getActivity()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            postJsCallback(fragment, tag, j);
                            break;
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    switch (requestCode) {
                        case REQUEST_CODE_LOGIN:
                            fragment.goBack3();
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * show loading progress
     */
    public static void showProgress(WapLinkBaseActivity activity) {
        activity.showLoading();
    }

    public static void showProgress(WapLinkBaseFragment fragment) {
        fragment.showLoading();
    }

    /**
     * hide loading progress
     */
    public static void hideProgress(WapLinkBaseActivity activity) {
        activity.hideLoading();
    }

    public static void hideProgress(WapLinkBaseFragment fragment) {
        fragment.hideLoading();
    }

    public static void showTipDialog(final WapLinkBaseActivity activity, final String callback, final JSONObject args) {
        // org.json's optString returns "" for a missing key, so the dialog receives empty strings
        // rather than nulls for any field the page leaves out.
        String title = args.optString("title");
        String content = args.optString("content");
        String button = args.optString("button");
        // The listener only has onConfirm, so the page hears back only when the dialog's button is
        // pressed. The reply is always {"R":"200","alert_status":true}.
        DialogTipUtils dialog = new DialogTipUtils(activity, title, content, button,
                new DialogTipUtils.DialogTipListener() {
                    @Override
                    public void onConfirm() {
                        JSONObject j = new JSONObject();
                        try {
                            j.put("R", "200");
                            j.put("alert_status", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        postJsCallback(activity, callback, j);
                    }
                });
        dialog.getDialog().show();
    }

    public static void showTipDialog(final WapLinkBaseFragment fragment, final String callback, final JSONObject args) {
        String title = args.optString("title");
        String content = args.optString("content");
        String button = args.optString("button");
        // Uses the fragment's activity as the dialog context, so this overload needs the fragment
        // to be attached at call time.
        DialogTipUtils dialog = new DialogTipUtils(fragment.getActivity(), title, content, button,
                new DialogTipUtils.DialogTipListener() {
                    @Override
                    public void onConfirm() {
                        JSONObject j = new JSONObject();
                        try {
                            j.put("R", "200");
                            j.put("alert_status", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        postJsCallback(fragment, callback, j);
                    }
                });
        dialog.getDialog().show();
    }

    public static void showConfirmDialog(final WapLinkBaseActivity activity, final String callback, final JSONObject args) {
        // Both buttons answer the same callback with R "200". alert_status tells them apart: true
        // from onConfirm, false from onCancel.
        String title = args.optString("title");
        String content = args.optString("content");
        String left = args.optString("left_button");
        String right = args.optString("right_button");
        new DialogConfirmUtils(activity, title, content, left, right,
                new DialogConfirmUtils.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        JSONObject j = new JSONObject();
                        try {
                            j.put("R", "200");
                            j.put("alert_status", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        postJsCallback(activity, callback, j);
                    }

                    @Override
                    public void onCancel() {
                        JSONObject j = new JSONObject();
                        try {
                            j.put("R", "200");
                            // A cancel is still reported as R "200". The page must read
                            // alert_status, not R, to know which button was chosen.
                            j.put("alert_status", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        postJsCallback(activity, callback, j);
                    }
                }).getDialog().show();
    }

    public static void showConfirmDialog(final WapLinkBaseFragment fragment, final String callback, final JSONObject args) {
        String title = args.optString("title");
        String content = args.optString("content");
        String left = args.optString("left_button");
        String right = args.optString("right_button");
        // Same two-answer contract as the activity overload, with the fragment's activity as the
        // dialog context.
        new DialogConfirmUtils(fragment.getActivity(), title, content, left, right,
                new DialogConfirmUtils.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        JSONObject j = new JSONObject();
                        try {
                            j.put("R", "200");
                            j.put("alert_status", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        postJsCallback(fragment, callback, j);
                    }

                    @Override
                    public void onCancel() {
                        JSONObject j = new JSONObject();
                        try {
                            j.put("R", "200");
                            j.put("alert_status", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        postJsCallback(fragment, callback, j);
                    }
                }).getDialog().show();
    }

    public static void requestCameraPermission(final WapLinkBaseActivity activity, final String callback) {
        // The camera permission is requested through the host. Only a grant opens the scanner. On
        // a denial the user sees a toast and the page callback is never called.
        activity.requestPermission(new PermissionModel(Manifest.permission.CAMERA, 12,
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent();
                        intent.setClass(activity, BarCodeActivity.class);
                        // The callback is registered before the launch, so that the host sends the
                        // result back through activityIntentCallback. The page's callback name
                        // travels as the tag and comes back in onResult.
                        activity.setIntentInterface(activityIntentCallback);
                        activity.startActivityForResultWithTag(intent, REQUEST_CODE_CAMERA, callback);
                    }

                    @Override
                    public void onDenied() {
                        Toaster.show(activity, "权限授权失败，该功能无法正常使用");
                    }
                }));
    }

    public static void requestCameraPermission(final WapLinkBaseFragment fragment, final String callback) {
        // The permission request needs the host activity to be a BaseFragmentActivity. For any
        // other host the else branch starts the scanner straight away, with the same callback and
        // tag.
        if (fragment.getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) fragment.getActivity()).requestPermission(new PermissionModel(Manifest.permission.CAMERA, 12,
                    new PermissionListener() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent();
                            intent.setClass(fragment.getActivity(), BarCodeActivity.class);
                            fragment.setIntentInterface(fragmentIntentCallback);
                            fragment.startActivityForResultWithTag(intent, REQUEST_CODE_CAMERA, callback);
                        }

                        @Override
                        public void onDenied() {
                            Toaster.show(fragment.getActivity(), "权限授权失败，该功能无法正常使用");
                        }
                    }));
        } else {
            // Same launch as in onGranted, with no permission step. fragmentIntentCallback is set
            // first so the scan result reaches this fragment's page.
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), BarCodeActivity.class);
            fragment.setIntentInterface(fragmentIntentCallback);
            fragment.startActivityForResultWithTag(intent, REQUEST_CODE_CAMERA, callback);
        }
    }

    public static void requestPhotoPermission(final WapLinkBaseActivity activity, final String callback) {
        // On a grant: take a picture with GalleryFinal, upload it with RequestFileBuilder, then
        // post {"R":200,"imageUrl":url} to the page. A denial does nothing, and a camera failure
        // shows a toast.
        activity.requestPermission(new PermissionModel(Manifest.permission.CAMERA, 13, new PermissionListener() {
            @Override
            public void onGranted() {
                GalleryFinal.openCamera(REQUEST_CODE_LOGIN, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int index, List<PhotoInfo> photoList) {
                        // Only the first entry of photoList is used. Its path becomes the single
                        // file sent, which matches file_count 1.
                        File file = new File(photoList.get(0).getPhotoPath());
                        new RequestFileBuilder(activity)
                                .api("Z014006").param("file_count", 1)
                                .setFile(file).setParse(new RequestFileBuilder.RequestParse() {
                                    @Override
                                    public Object parse(JSONObject json) {
                                        return json.optString("url");
                                    }
                                }).setRequestFinish(new RequestFinish() {
                                    @Override
                                    public void onFinish(Object result) {
                                        JSONObject j = new JSONObject();
                                        try {
                                            j.put("R", 200);
                                            // result is the value returned by parse above, so
                                            // toString() gives the uploaded image URL unchanged.
                                            j.put("imageUrl", result.toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        postJsCallback(activity, callback, j);
                                    }
                                }).request();
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        Toaster.show(activity, "权限授权失败，该功能无法正常使用");
                    }
                });
            }

            @Override
            public void onDenied() {

            }
        }));
    }

    public static void requestPhotoPermission(final WapLinkBaseFragment fragment, final String callback) {
        // Same permission-or-direct split as the fragment overload of requestCameraPermission. A
        // host that is not a BaseFragmentActivity opens the camera with no permission request.
        if (fragment.getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) fragment.getActivity()).requestPermission(new PermissionModel(Manifest.permission.CAMERA, 13, new PermissionListener() {
                @Override
                public void onGranted() {
                    GalleryFinal.openCamera(REQUEST_CODE_LOGIN, new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int index, List<PhotoInfo> photoList) {
                            File file = new File(photoList.get(0).getPhotoPath());
                            // The two-argument builder takes the fragment as well as its activity,
                            // unlike the activity overload, which passes only the activity.
                            new RequestFileBuilder(fragment.getActivity(), fragment)
                                    .api("Z014006").param("file_count", 1)
                                    .setFile(file).setParse(new RequestFileBuilder.RequestParse() {
                                        @Override
                                        public Object parse(JSONObject json) {
                                            return json.optString("url");
                                        }
                                    }).setRequestFinish(new RequestFinish() {
                                        @Override
                                        public void onFinish(Object result) {
                                            JSONObject j = new JSONObject();
                                            try {
                                                j.put("R", 200);
                                                j.put("imageUrl", result.toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            postJsCallback(fragment, callback, j);
                                        }
                                    }).request();
                        }

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {
                            Toaster.show(fragment.getActivity(), "权限授权失败，该功能无法正常使用");
                        }
                    });
                }

                @Override
                public void onDenied() {

                }
            }));
        } else {
            // The direct path uploads the same way as the granted path, but a camera failure here
            // is silent: no toast and no callback.
            GalleryFinal.openCamera(REQUEST_CODE_LOGIN, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int index, List<PhotoInfo> photoList) {
                    File file = new File(photoList.get(0).getPhotoPath());
                    new RequestFileBuilder(fragment.getActivity(), fragment)
                            .api("Z014006").param("file_count", 1)
                            .setFile(file).setParse(new RequestFileBuilder.RequestParse() {
                                @Override
                                public Object parse(JSONObject json) {
                                    return json.optString("url");
                                }
                            }).setRequestFinish(new RequestFinish() {
                                @Override
                                public void onFinish(Object result) {
                                    JSONObject j = new JSONObject();
                                    try {
                                        j.put("R", 200);
                                        j.put("imageUrl", result.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    postJsCallback(fragment, callback, j);
                                }
                            }).request();
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                }
            });
        }
    }

    /**
     * Opens GalleryFinal's single-image gallery, not the camera. The chosen image goes through the
     * same upload and imageUrl reply as requestPhotoPermission. A cancelled or failed pick calls
     * nothing back.
     */
    public static void takePhoto(final WapLinkBaseActivity activity, final String callback) {
        GalleryFinal.openGallerySingle(REQUEST_CODE_CAMERA, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int index, List<PhotoInfo> photoList) {
                File file = new File(photoList.get(0).getPhotoPath());
                new RequestFileBuilder(activity)
                        .api("Z014006").param("file_count", 1)
                        .setFile(file).setParse(new RequestFileBuilder.RequestParse() {
                            @Override
                            public Object parse(JSONObject json) {
                                return json.optString("url");
                            }
                        }).setRequestFinish(new RequestFinish() {
                            @Override
                            public void onFinish(Object result) {
                                JSONObject j = new JSONObject();
                                try {
                                    j.put("R", 200);
                                    j.put("imageUrl", result.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                postJsCallback(activity, callback, j);
                            }
                        }).request();
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
    }

    /**
     * Gallery pick and upload for a fragment host. The upload builder takes both the activity and
     * the fragment.
     */
    public static void takePhoto(final WapLinkBaseFragment fragment, final String callback) {
        GalleryFinal.openGallerySingle(REQUEST_CODE_CAMERA, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int index, List<PhotoInfo> photoList) {
                File file = new File(photoList.get(0).getPhotoPath());
                new RequestFileBuilder(fragment.getActivity(), fragment)
                        .api("Z014006").param("file_count", 1)
                        .setFile(file).setParse(new RequestFileBuilder.RequestParse() {
                            @Override
                            public Object parse(JSONObject json) {
                                return json.optString("url");
                            }
                        }).setRequestFinish(new RequestFinish() {
                            @Override
                            public void onFinish(Object result) {
                                JSONObject j = new JSONObject();
                                try {
                                    j.put("R", 200);
                                    j.put("imageUrl", result.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                postJsCallback(fragment, callback, j);
                            }
                        }).request();
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
    }

    public static void showDatePicker(final WapLinkBaseActivity activity, final String callback, final JSONObject args) {
        // The dialog opens on today's date unless the page passes a non-blank "date". That string
        // is parsed with DateUtils.parseDate, so it must be in the format that method reads.
        final Calendar cd = Calendar.getInstance();
        String date = args.optString("date");
        // optString never returns null here. A missing or blank date keeps the Calendar at the
        // current moment.
        if (date != null && date.trim().length() > 0) {
            cd.setTime(DateUtils.parseDate(date));
        }
        DatePickerDialog dpd = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker and Calendar both count months from zero, so month index 2 (March)
                // can be stored directly with no adjustment.
                cd.set(Calendar.YEAR, year);
                cd.set(Calendar.MONTH, month);
                cd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Only year, month and day are replaced. The Calendar's time of day, from the
                // parsed date or from "now", is kept, and the result is formatted with
                // DateUtils.formatDate before it is sent.
                String selectDate = DateUtils.formatDate(cd.getTime());
                JSONObject j = new JSONObject();
                try {
                    j.put("R", "200");
                    j.put("date", selectDate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs only when the user sets a date. Dismissing the dialog sends nothing to the
                // page.
                postJsCallback(activity, callback, j);
            }
        }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    public static void showDatePicker(final WapLinkBaseFragment fragment, final String callback, final JSONObject args) {
        final Calendar cd = Calendar.getInstance();
        // Same flow as the activity overload, using the fragment's activity as the dialog context.
        String date = args.optString("date");
        if (date != null && date.trim().length() > 0) {
            cd.setTime(DateUtils.parseDate(date));
        }
        DatePickerDialog dpd = new DatePickerDialog(fragment.getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                cd.set(Calendar.YEAR, year);
                cd.set(Calendar.MONTH, month);
                cd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String selectDate = DateUtils.formatDate(cd.getTime());
                JSONObject j = new JSONObject();
                try {
                    j.put("R", "200");
                    j.put("date", selectDate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postJsCallback(fragment, callback, j);
            }
        }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    public static void showTimePicker(final WapLinkBaseActivity activity, final String callback, final JSONObject args) {
        // The dialog opens at the current hour and minute unless the page passes a non-blank
        // "time" that DateUtils.parseTime can read.
        final Calendar cd = Calendar.getInstance();
        String time = args.optString("time");
        if (time != null && time.trim().length() > 0) {
            cd.setTime(DateUtils.parseTime(time));
        }
        // The final true argument puts the dialog in 24-hour mode, so hourOfDay runs from 0 to 23.
        TimePickerDialog tpd = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The Calendar is reset to now and given the picked hour and minute with seconds
                // zeroed. The reply, though, is built only from the picker's two ints.
                cd.setTimeInMillis(System.currentTimeMillis());
                cd.set(Calendar.HOUR_OF_DAY, hourOfDay);
                cd.set(Calendar.MINUTE, minute);
                cd.set(Calendar.SECOND, 0);
                cd.set(Calendar.MILLISECOND, 0);
                // Each part is zero-padded. Picking 9 and 5 gives "09:05", and 14 and 30 gives
                // "14:30".
                String selectTime = formatTwoDigits(hourOfDay) + ":"
                        + formatTwoDigits(minute);
                JSONObject j = new JSONObject();
                try {
                    j.put("R", "200");
                    j.put("time", selectTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postJsCallback(activity, callback, j);
            }
        }, cd.get(Calendar.HOUR_OF_DAY), cd.get(Calendar.MINUTE), true);
        // Tapping outside closes the dialog without calling the listener, so the page gets no
        // reply in that case.
        tpd.setCanceledOnTouchOutside(true);
        tpd.show();
    }

    public static void showTimePicker(final WapLinkBaseFragment fragment, final String callback, final JSONObject args) {
        final Calendar cd = Calendar.getInstance();
        // Same flow as the activity overload, using the fragment's activity as the dialog context.
        String time = args.optString("time");
        if (time != null && time.trim().length() > 0) {
            cd.setTime(DateUtils.parseTime(time));
        }
        TimePickerDialog tpd = new TimePickerDialog(fragment.getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                cd.setTimeInMillis(System.currentTimeMillis());
                cd.set(Calendar.HOUR_OF_DAY, hourOfDay);
                cd.set(Calendar.MINUTE, minute);
                cd.set(Calendar.SECOND, 0);
                cd.set(Calendar.MILLISECOND, 0);
                String selectTime = formatTwoDigits(hourOfDay) + ":"
                        + formatTwoDigits(minute);
                JSONObject j = new JSONObject();
                try {
                    j.put("R", "200");
                    j.put("time", selectTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postJsCallback(fragment, callback, j);
            }
        }, cd.get(Calendar.HOUR_OF_DAY), cd.get(Calendar.MINUTE), true);
        tpd.setCanceledOnTouchOutside(true);
        tpd.show();
    }

    public static void ensureLogin(WapLinkBaseActivity activity, String callback) {
        // The login screen opens only when the user is not logged in and a login activity class is
        // configured. If no class is configured, control falls to the else branch even for a
        // logged-out user.
        if (!SharePreferenceUtils.isLogin(activity) && AppWapLinkConfig.getWapLinkActivityClass() != null) {
            Intent intent = new Intent(activity, AppWapLinkConfig.getWapLinkActivityClass());
            activity.setIntentInterface(activityIntentCallback);
            // The callback name rides as the tag. activityIntentCallback later replies with
            // user_openid, or on a cancel calls goBack2.
            activity.startActivityForResultWithTag(intent, REQUEST_CODE_LOGIN, callback);
        } else {
            // Reached when the user is logged in, or when no login class is configured. A reply
            // goes out only when the stored open id is non-blank; otherwise the page hears
            // nothing.
            if (SharePreferenceUtils.getOpenId(activity) != null && SharePreferenceUtils.getOpenId(activity).trim().length() > 0) {
                JSONObject j = new JSONObject();
                try {
                    j.put("R", "200");
                    j.put("user_openid", SharePreferenceUtils.getOpenId(activity));
                    // This path adds user_session, which the reply after a fresh login does not
                    // include.
                    j.put("user_session", SharePreferenceUtils.getSession(activity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postJsCallback(activity, callback, j);
            }
        }
    }

    public static void ensureLogin(WapLinkBaseFragment fragment, String callback) {
        // Same decision as the activity overload. Login state and preferences are read through the
        // fragment's activity, and the result comes back through fragmentIntentCallback.
        if (!SharePreferenceUtils.isLogin(fragment.getActivity()) && AppWapLinkConfig.getWapLinkActivityClass() != null) {
            Intent intent = new Intent(fragment.getActivity(), AppWapLinkConfig.getWapLinkActivityClass());
            fragment.setIntentInterface(fragmentIntentCallback);
            fragment.startActivityForResultWithTag(intent, REQUEST_CODE_LOGIN, callback);
        } else {
            if (SharePreferenceUtils.getOpenId(fragment.getActivity()) != null
                    && SharePreferenceUtils.getOpenId(fragment.getActivity()).trim().length() > 0) {
                JSONObject j = new JSONObject();
                try {
                    j.put("R", "200");
                    j.put("user_openid", SharePreferenceUtils.getOpenId(fragment.getActivity()));
                    j.put("user_session", SharePreferenceUtils.getSession(fragment.getActivity()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postJsCallback(fragment, callback, j);
            }
        }
    }

    public static void payWithWeixin(final WapLinkBaseActivity activity, final String callback, final JSONObject args) {
        // WXPayModel is built from the page's args, and WeiXinPayUtils.pay runs with the host
        // activity. Whatever integer the pay callback gives is passed on unchanged through
        // sendResultCode.
        WeiXinPayUtils.pay(activity, new WXPayModel(args), new PayFinishCallBack() {
            @Override
            public void onPayFinish(int code) {
                sendResultCode(activity, callback, code);
            }
        });
    }

    public static void payWithWeixin(final WapLinkBaseFragment fragment, final String callback, final JSONObject args) {
        WXPayModel model = new WXPayModel(args);
        // Same flow as the activity overload, with the fragment's activity passed to
        // WeiXinPayUtils.pay and the reply posted to the fragment's WebView.
        WeiXinPayUtils.pay(fragment.getActivity(), model, new PayFinishCallBack() {
            @Override
            public void onPayFinish(int code) {
                sendResultCode(fragment, callback, code);
            }
        });
    }

    public static void sendResultCode(WapLinkBaseActivity activity, String callback, int code) {
        // R is always "200", whatever the payment outcome. The page must read the integer in
        // "code" to know what happened.
        JSONObject j = new JSONObject();
        try {
            j.put("R", "200");
            j.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJsCallback(activity, callback, j);
    }

    public static void sendResultCode(WapLinkBaseFragment fragment, String callback, int code) {
        JSONObject j = new JSONObject();
        try {
            j.put("R", "200");
            j.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJsCallback(fragment, callback, j);
    }

    public static void payWithAlipay(final WapLinkBaseActivity activity, final String callback, final JSONObject args) {
        // Only the "sign" field of args is used. A missing field gives "", which is passed to
        // ALiPayUtils.pay as it is.
        String sign = args.optString("sign");
        ALiPayUtils.pay(activity, sign, new PayFinishCallBack() {
            @Override
            public void onPayFinish(int code) {
                sendResultCode(activity, callback, code);
            }
        });
    }

    public static void payWithAlipay(final WapLinkBaseFragment fragment, final String callback, final JSONObject args) {
        String sign = args.optString("sign");
        // Same as the activity overload. The finish code reaches the fragment's page through
        // sendResultCode.
        ALiPayUtils.pay(fragment.getActivity(), sign, new PayFinishCallBack() {
            @Override
            public void onPayFinish(int code) {
                sendResultCode(fragment, callback, code);
            }
        });
    }

    public static void callbackJson(WapLinkBaseActivity activity, JSONObject args) {
        // The JavaScript function name is fixed as getJson, whatever the page asked for. The args
        // object is passed back as received.
        String callback = "getJson";
        // postJsCallback drops the call if args is null or has no keys, so getJson never runs with
        // an empty object.
        postJsCallback(activity, callback, args);
    }

    public static void setTitleBar(final WapLinkBaseActivity activity, final String callback,  JSONObject args) {
        // PluginTitleBarModel reads the page's args. rightList decides the right side: one entry
        // becomes a direct action, several become a drop-down list, and none hides both right
        // views. rightType "1" means a text button and "2" means an image button.
        final PluginTitleBarModel model = new PluginTitleBarModel(args);
        // The host layout is assumed to contain all four of these ids. They are looked up on every
        // call, so repeated calls replace the listeners set before.
        final ImageButton ibtnLeft = (ImageButton) activity.findViewById(R.id.ibtn_left_small);
        final ImageButton ibtnRight = (ImageButton) activity.findViewById(R.id.ibtn_right_small);
        Button btnRight = (Button) activity.findViewById(R.id.btn_header_right);
        final RecyclerView rclvFunctions = ((RecyclerView) activity.findViewById(R.id.rclv_functions));
        activity.updateNavigation("");
        // With one entry, the button runs that entry's function when tapped.
        if (model.rightList.size() == 1) {
            // Type "1" shows the text button with model.content as its label and hides the image
            // button. Type "2" does the opposite. Any other rightType leaves both right views as
            // they were.
            if ("1".equals(model.rightType)) {
                ViewUtils.setGone(btnRight, false);
                ViewUtils.setGone(ibtnRight, true);
                btnRight.setText(model.content);
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // model.rightList.get(0) is read at click time from the final model
                        // captured by this listener. The page function runs with no arguments.
                        postJsCallbackNoArgs(activity, model.rightList.get(0).function);
                    }
                });
            } else if ("2".equals(model.rightType)) {
                ViewUtils.setGone(btnRight, true);
                ViewUtils.setGone(ibtnRight, false);
                // model.content is loaded by Glide as the image source, with the bundled function
                // icon shown as a placeholder until the load ends.
                Glide.with(activity).load(model.content).placeholder(R.drawable.ico_waplink_function).into(ibtnRight);
                ibtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postJsCallbackNoArgs(activity, model.rightList.get(0).function);
                    }
                });
            }
        } else if (model.rightList.size() > 1) {
            // With several entries, the right button does not call the page directly. It opens or
            // closes the rclvFunctions list.
            if ("1".equals(model.rightType)) {
                ViewUtils.setGone(btnRight, false);
                ViewUtils.setGone(ibtnRight, true);
                btnRight.setText(model.content);
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setGone receives true exactly when the list is currently VISIBLE, so
                        // each tap flips it between shown and gone.
                        ViewUtils.setGone(rclvFunctions, rclvFunctions.getVisibility() == View.VISIBLE);
                    }
                });
            } else if ("2".equals(model.rightType)) {
                ViewUtils.setGone(btnRight, true);
                ViewUtils.setGone(ibtnRight, false);
                Glide.with(activity).load(model.content).placeholder(R.drawable.ico_waplink_function).into(ibtnRight);
                ibtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.setGone(rclvFunctions, rclvFunctions.getVisibility() == View.VISIBLE);
                    }
                });
            }
            // Builds one row per rightList entry from list_item_waplink_title_functions, each
            // showing the entry's title and image.
            rclvFunctions.setAdapter(new RecyclerAdapter<ListItemTitleBarFunction>(activity, model.rightList, new int[]{R.layout.list_item_waplink_title_functions}) {
                @Override
                protected void convert(RecyclerAdapterHelper helper, final ListItemTitleBarFunction function) {
                    helper.setText(R.id.tv_function, function.title);
                    Glide.with(activity).load(function.imgUrl).placeholder(R.drawable.ico_waplink_function).into((ImageView) helper.getView(R.id.iv_function));
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped entry's function runs first, then the list is hidden
                            // again.
                            postJsCallbackNoArgs(activity, function.function);
                            ViewUtils.setGone(rclvFunctions, true);
                        }
                    });
                }
            });
        } else {
            // An empty rightList hides both right-side views, so a title bar set up earlier loses
            // its right action.
            ViewUtils.setGone(btnRight, true);
            ViewUtils.setGone(ibtnRight, true);
        }
        // leftType "1" shows a back icon and "2" a home icon; setBackHome records which one is
        // active. "0" hides the left button, and any other value leaves it unchanged.
        if ("1".equals(model.leftType)) {
            activity.setBackHome(false);
            ViewUtils.setGone(ibtnLeft, false);
            ibtnLeft.setImageResource(R.drawable.bg_back_unselect);
        } else if ("2".equals(model.leftType)) {
            activity.setBackHome(true);
            ViewUtils.setGone(ibtnLeft, false);
            ibtnLeft.setImageResource(R.drawable.bg_home_unselect);
        } else if ("0".equals(model.leftType)) {
            ViewUtils.setGone(ibtnLeft, true);
        }
    }

    public static void setTitleBar(final WapLinkBaseFragment fragment, final String callback,  JSONObject args) {
        // Same layout rules as the activity overload, but views are looked up through
        // fragment.getView(), so the fragment's view must already exist. Glide loads are tied to
        // the fragment rather than the activity.
        final PluginTitleBarModel model = new PluginTitleBarModel(args);
        final ImageButton ibtnLeft = (ImageButton) fragment.getView().findViewById(R.id.ibtn_left_small);
        final ImageButton ibtnRight = (ImageButton) fragment.getView().findViewById(R.id.ibtn_right_small);
        Button btnRight = (Button) fragment.getView().findViewById(R.id.btn_header_right);
        final RecyclerView rclvFunctions = ((RecyclerView) fragment.getView().findViewById(R.id.rclv_functions));
        fragment.updateNavigation("");
        if (model.rightList.size() == 1) {
            if ("1".equals(model.rightType)) {
                ViewUtils.setGone(btnRight, false);
                ViewUtils.setGone(ibtnRight, true);
                btnRight.setText(model.content);
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postJsCallbackNoArgs(fragment, model.rightList.get(0).function);
                    }
                });
            } else if ("2".equals(model.rightType)) {
                ViewUtils.setGone(btnRight, true);
                ViewUtils.setGone(ibtnRight, false);
                Glide.with(fragment).load(model.content).placeholder(R.drawable.ico_waplink_function).into(ibtnRight);
                ibtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postJsCallbackNoArgs(fragment, model.rightList.get(0).function);
                    }
                });
            }
        } else if (model.rightList.size() > 1) {
            if ("1".equals(model.rightType)) {
                ViewUtils.setGone(btnRight, false);
                ViewUtils.setGone(ibtnRight, true);
                btnRight.setText(model.content);
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.setGone(rclvFunctions, rclvFunctions.getVisibility() == View.VISIBLE);
                    }
                });
            } else if ("2".equals(model.rightType)) {
                ViewUtils.setGone(btnRight, true);
                ViewUtils.setGone(ibtnRight, false);
                Glide.with(fragment).load(model.content).placeholder(R.drawable.ico_waplink_function).into(ibtnRight);
                ibtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.setGone(rclvFunctions, rclvFunctions.getVisibility() == View.VISIBLE);
                    }
                });
            }
            rclvFunctions.setAdapter(new RecyclerAdapter<ListItemTitleBarFunction>(fragment.getActivity(), model.rightList, new int[]{R.layout.list_item_waplink_title_functions}) {
                @Override
                protected void convert(RecyclerAdapterHelper helper, final ListItemTitleBarFunction function) {
                    helper.setText(R.id.tv_function, function.title);
                    Glide.with(fragment).load(function.imgUrl).placeholder(R.drawable.ico_waplink_function).into((ImageView) helper.getView(R.id.iv_function));
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            postJsCallbackNoArgs(fragment, function.function);
                            ViewUtils.setGone(rclvFunctions, true);
                        }
                    });
                }
            });
        } else {
            ViewUtils.setGone(btnRight, true);
            ViewUtils.setGone(ibtnRight, true);
        }
        if ("1".equals(model.leftType)) {
            fragment.setBackHome(false);
            ViewUtils.setGone(ibtnLeft, false);
            ibtnLeft.setImageResource(R.drawable.bg_back_unselect);
        } else if ("2".equals(model.leftType)) {
            fragment.setBackHome(true);
            ViewUtils.setGone(ibtnLeft, false);
            ibtnLeft.setImageResource(R.drawable.bg_home_unselect);
        } else if ("0".equals(model.leftType)) {
            ViewUtils.setGone(ibtnLeft, true);
        }
    }

    /**
     * js callback
     */
    public static void postJsCallback(final WapLinkBaseActivity activity, final String callback, final JSONObject args) {
        // Posting to the shared Handler moves the WebView call onto the handler's thread. The
        // pickers, the upload callbacks and the pay callbacks that call this method do not need to
        // be on that thread themselves.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The name is checked when the post runs, not when it is queued. A bad name, a
                // null args or an empty {} means the page is never called.
                if (isCallbackName(callback) && args != null && args.length() > 0) {
                    // JSONObject.toString() produces a JSON object literal. For example, callback
                    // " onPick " and args {"R":"200","time":"09:05"} become
                    // javascript:onPick({"R":"200","time":"09:05"}).
                    activity.getWebView().loadUrl("javascript:" + callback.trim() + "(" + args + ")");
                }
            }
        });
    }

    /**
     * js callback
     */
    public static void postJsCallback(final WapLinkBaseFragment fragment, final String callback, final JSONObject args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isCallbackName(callback) && args != null && args.length() > 0) {
                    // Same check and call shape as the activity overload, run against the
                    // fragment's WebView.
                    fragment.getWebView().loadUrl("javascript:" + callback.trim() + "(" + args + ")");
                }
            }
        });
    }

    /**
     * js callback
     */
    public static void postJsCallbackNoArgs(final WapLinkBaseActivity activity, final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the name is checked here. The title-bar functions this runs come from
                // page-supplied args, so a name that fails CALLBACK_NAME is simply not called.
                if (isCallbackName(callback)) {
                    activity.getWebView().loadUrl("javascript:" + callback.trim() + "()");
                }
            }
        });
    }

    /**
     * js callback
     */
    public static void postJsCallbackNoArgs(final WapLinkBaseFragment fragment, final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isCallbackName(callback)) {
                    // Same as the activity overload, calling the function with no arguments in the
                    // fragment's WebView.
                    fragment.getWebView().loadUrl("javascript:" + callback.trim() + "()");
                }
            }
        });
    }

    /**
     * 个位数前补零
     */
    private static String formatTwoDigits(int value) {
        // Pads only single-character results. 7 becomes "07", while 12 and -5 already have two
        // characters and are returned unchanged.
        String temp = value + "";
        if (temp.length() == 1) {
            temp = "0" + temp;
        }
        return temp;
    }

    public static void closePage(WapLinkBaseActivity activity, String callback, JSONObject args) {
        // Finishes the host activity. No reply is sent, and callback and args are not read.
        activity.finish();
    }

    public static void closePage(WapLinkBaseFragment fragment, String callback, JSONObject args) {
        // Finishes the whole containing activity, not only this fragment, so every fragment in it
        // closes too.
        fragment.getActivity().finish();
    }

    public static void reloadPage(WapLinkBaseActivity activity, String tag, JSONObject args) {
        // Delegates to the host's goBack2, the same call made when login is cancelled. No reply is
        // sent.
        activity.goBack2();
    }

    public static void reloadPage(WapLinkBaseFragment fragment, String tag, JSONObject args) {
        // Fragment counterpart: delegates to goBack3 on the fragment.
        fragment.goBack3();
    }

    public static void callbackType(WapLinkBaseActivity activity, String callback, JSONObject args) {
        // Always answers {"R":"200","type":"1"}. The args are not read.
        JSONObject j = new JSONObject();
        try {
            j.put("R", "200");
            j.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJsCallback(activity, callback, j);
    }

    public static void callbackType(WapLinkBaseFragment fragment, String callback, JSONObject args) {
        // Same fixed reply as the activity overload, posted to the fragment's WebView.
        JSONObject j = new JSONObject();
        try {
            j.put("R", "200");
            j.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJsCallback(fragment, callback, j);
    }

    public static void openHomePage(WapLinkBaseActivity activity, String tag, JSONObject args) {
        // The target class comes from AppWapLinkConfig. If it is null, the user gets a toast and
        // nothing starts.
        Class cls = AppWapLinkConfig.getDefaultActivityClass();
        if (cls != null) {
            // SINGLE_TOP together with CLEAR_TOP reuses an existing instance of the home activity
            // in the task and closes everything above it, instead of stacking a new copy.
            activity.startActivity(new Intent(activity, cls).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            Toaster.show(activity, "外链模块缺少首页配置");
        }
    }

    public static void openHomePage(WapLinkBaseFragment fragment, String tag, JSONObject args) {
        Class cls = AppWapLinkConfig.getDefaultActivityClass();
        if (cls != null) {
            // Started through the fragment, with its activity as the Intent context. The same
            // flags apply, and the same toast appears when no home class is configured.
            fragment.startActivity(new Intent(fragment.getActivity(), cls).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            Toaster.show(fragment.getActivity(), "外链模块缺少首页配置");
        }
    }
}
