/*
 * Builds a modal confirmation dialog with a title, a scrollable message, a cancel button and a
 * confirm button. The dialog is 80% of the screen width and centered. Every constructor stores the
 * listener and then calls the six-argument setupDialog, first resolving resource ids or falling
 * back to the default title and button texts. setupDialog builds the dialog but never shows it, so
 * callers show it through getDialog(). Confirm and cancel report to the listener and then dismiss,
 * while the close icon dismisses without calling it.
 */
package com.lanbevo.lanrelor.rubikui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanbevo.lanrelor.rubikui.R;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;

/**
 * DialogConfirmUtils <br>
 * 通用确认对话框
 *
 */
public final class DialogConfirmUtils {
    /**
     * Must be non-null before either button is clicked, since both click handlers call it
     * directly.
     */
    DialogConfirmListener listener;
    /**
     * Replaced on every setupDialog call, so getDialog returns the most recently built dialog.
     */
    Dialog dialog;

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Uses the default title and the default cancel and ok texts, and passes false so the close
     * icon is hidden and cancelling is turned off.
     */
    public DialogConfirmUtils(Context cx, String msg, DialogConfirmListener l) {
        listener = l;
        setupDialog(cx, cx.getString(R.string.dialog_title), msg,
                cx.getString(R.string.dialog_cancle), cx.getString(R.string.dialog_ok), false);
    }

    public DialogConfirmUtils(Context cx, String msg, int cBtn, int doBtn,
                              DialogConfirmListener l) {
        listener = l;
        setupDialog(cx, cx.getString(R.string.dialog_title), msg, cx.getString(cBtn),
                cx.getString(doBtn), false);
    }

    public DialogConfirmUtils(Context cx, int title, String msg, int cBtn, int doBtn,
                              DialogConfirmListener l) {
        listener = l;
        setupDialog(cx, cx.getString(title), msg, cx.getString(cBtn), cx.getString(doBtn), false);
    }

    /**
     * Only constructor that lets the caller choose isEnable; the others always pass false.
     */
    public DialogConfirmUtils(Context cx, String title, String msg, int cBtn, int doBtn,
                              DialogConfirmListener l, boolean isEnable) {
        listener = l;
        setupDialog(cx, title, msg, cx.getString(cBtn),
                cx.getString(doBtn), isEnable);
    }

    public DialogConfirmUtils(Context cx, String title, String msg, int cBtn, int doBtn,
                              DialogConfirmListener l) {
        listener = l;
        setupDialog(cx, title, msg, cx.getString(cBtn), cx.getString(doBtn), false);
    }

    public DialogConfirmUtils(Context cx, String title, String msg, String cBtn, String doBtn,
                              DialogConfirmListener l) {
        listener = l;
        setupDialog(cx, title, msg, cBtn, doBtn, false);
    }

    /**
     * Rebuilds the dialog with the default title and resource button texts; the listener set by
     * the constructor stays in place.
     */
    @SuppressLint("InflateParams")
    public void setupDialog(Context cx, int cBtn, int doBtn, String msg) {
        setupDialog(cx, cx.getString(R.string.dialog_title), msg, cx.getString(cBtn),
                cx.getString(doBtn), false);
    }

    @SuppressLint("InflateParams")
    public void setupDialog(Context cx, String title, String msg, String cBtn,
                            String doBtn, boolean isEnable) {
        dialog = new Dialog(cx, R.style.SpinnerDialog);
        View dialogView = LayoutInflater.from(cx).inflate(R.layout.dialog_confirm, null);
        // cx must be an Activity, because it is cast to reach the window manager for the display
        // size.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) cx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a display 1080 pixels wide gives (int) (1080 * 0.8) = 864 pixels.
        int width = (int) (dm.widthPixels * 0.8);

        dialog.setContentView(dialogView,
                new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        // center the dialog window
        Window dialogWindow = dialog.getWindow();
        // The attributes are read and written back unchanged, so only the center gravity alters
        // the window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

        TextView tip = (TextView) dialogView
                .findViewById(R.id.tv_msg);
        TextView tv_title = (TextView) dialogView
                .findViewById(R.id.tv_title);
        Button bt_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button bt_confirm = (Button) dialogView.findViewById(R.id.btn_confirm);

        // Lets a long message scroll inside its text view instead of growing the dialog.
        tip.setMovementMethod(ScrollingMovementMethod.getInstance());

        // title must not be null; a blank or whitespace-only title keeps whatever title text the
        // layout already holds.
        if (title.trim().length() > 0) {
            tv_title.setText(title);
        }
        tip.setText(msg);
        bt_cancel.setText(cBtn);
        bt_confirm.setText(doBtn);

        // When isEnable is false, the close icon is passed to ViewUtils.setGone and the back key
        // cannot cancel the dialog, so the user has to pick one of the two buttons.
        if (!isEnable) {
            ViewUtils.setGone(dialogView.findViewById(R.id.iv_close), true);
            dialog.setCancelable(false);
        }

        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismissal, so the dialog is still showing when
                // onConfirm runs.
                listener.onConfirm();
                dialog.dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without notifying the listener, so neither onConfirm nor onCancel fires.
                dialog.dismiss();
            }
        });
    }

    public interface DialogConfirmListener {
        void onConfirm();

        void onCancel();
    }

}
