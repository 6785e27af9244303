/*
 * Builds an alert with one confirm button and calls the optional callback when that button is
 * pressed. Each show builds a fresh dialog and keeps only the latest, so dismiss closes just that
 * one.
 */
package com.valrador.meidou.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with one confirm button; the callback, when given, hears the confirm.
 */
public class InfoDialog {

    public interface ConfirmCallBack {
        void onConfirm();
    }

    private final Context context;
    private final ConfirmCallBack callBack;
    private AlertDialog dialog;

    public InfoDialog(Context context, ConfirmCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void show(int messageRes) {
        show(context.getString(messageRes));
    }

    public void show(String message) {
        // The dialog is not cancelable, so back presses and outside touches do nothing; only the
        // button closes it.
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The button closes the dialog on its own, and with no callback that is
                        // all it does.
                        if (callBack != null) {
                            callBack.onConfirm();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
