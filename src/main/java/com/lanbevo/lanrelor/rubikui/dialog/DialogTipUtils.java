/*
 * Builds a single-button notice dialog with a title, a scrollable message and one submit button.
 * The dialog is 80% of the screen width and centered. The three constructors fill in a default
 * title or button text from resources where needed and then call setupDialog. setupDialog replaces
 * the stored dialog without showing it, so callers show it through getDialog(). The submit button
 * notifies the listener and dismisses, while the close icon only dismisses.
 */
package com.lanbevo.lanrelor.rubikui.dialog;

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

/**
 * DialogTipUtils <br>
 * 通用提示确定对话框
 *
 */
public final class DialogTipUtils {
    DialogTipListener listener;
    /**
     * Holds the dialog built by the latest setupDialog call.
     */
    Dialog dialog;

    /**
     * 获取dialog
     *
     * @return Dialog
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * 使用默认的标题，确定按钮文本
     */
    public DialogTipUtils(Context cx, String msg, DialogTipListener l) {
        listener = l;
        setupDialog(cx, cx.getString(R.string.dialog_title), msg, cx.getString(R.string.dialog_ok));
    }

    /**
     * 使用默认的确定按钮文本
     */
    public DialogTipUtils(Context cx, String title, String msg, DialogTipListener l) {
        listener = l;
        setupDialog(cx, title, msg, cx.getString(R.string.dialog_ok));
    }

    public DialogTipUtils(Context cx, String title, String msg, String btTxt, DialogTipListener l) {
        listener = l;
        setupDialog(cx, title, msg, btTxt);
    }

    public void setupDialog(Context cx, String title, String msg, String btTxt) {
        dialog = new Dialog(cx, R.style.SpinnerDialog);
        View dialogView = LayoutInflater.from(cx).inflate(R.layout.dialog_tip_title, null);
        // cx must be an Activity, since it is cast to read the display width; the dialog then
        // takes 80% of that width.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) cx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = (int) (dm.widthPixels * 0.8);
        dialog.setContentView(dialogView,
                new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Taps outside do not close the dialog, but the back key still can, because setCancelable
        // is never set to false here.
        dialog.setCanceledOnTouchOutside(false);
        // center the dialog window
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

        TextView tip = (TextView) dialogView
                .findViewById(R.id.tv_msg);
        TextView tv_title = (TextView) dialogView
                .findViewById(R.id.tv_title);
        Button bt_submit = (Button) dialogView
                .findViewById(R.id.btn_submit);
        bt_submit.setText(btTxt);
        tip.setMovementMethod(ScrollingMovementMethod.getInstance());

        // A null title is accepted here; a null, empty or blank title leaves the layout's own
        // title text.
        if (title != null && !"".equals(title.trim())) {
            tv_title.setText(title);
        }
        tip.setText(msg);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null by the time of the click, and it is called before
                // the dialog is dismissed.
                listener.onConfirm();
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without calling onConfirm.
                dialog.dismiss();
            }
        });
    }

    public interface DialogTipListener {
        void onConfirm();
    }
}
