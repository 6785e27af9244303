/*
 * Two-button confirmation dialog. show() builds a non-cancellable AlertDialog, shows it, replaces
 * its content with the my_dialog layout, and wires the cancel and ok buttons to their callbacks.
 * Neither button closes the dialog, so callers must call dismissDialog themselves.
 */
package com.valrador.zhubo.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valrador.zhubo.R;

public class ConfirmDialog {
    private Context context;
    private Dialog dialog;
    private TextView titleView;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    /**
     * Does nothing if show() was never called or the dialog is already hidden.
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void show(CancelCallback cancelCallback, OkCallback okCallback) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.my_dialog);
        View cancelButton = dialog.findViewById(R.id.dialog_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this, cancelCallback));
        View okButton = dialog.findViewById(R.id.dialog_ok);
        okButton.setOnClickListener(new OkClickListener(this,okCallback));
        titleView = (TextView) dialog.findViewById(R.id.textview_title);
    }
}
