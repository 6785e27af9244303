/*
 * Click handler for the dialog's cancel button: it swaps the button background to the cancel
 * drawable and then runs the callback if one was given, but it does not dismiss the dialog.
 */
package com.valrador.zhubo.common;

import android.view.View;

import com.valrador.zhubo.R;

class CancelClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final CancelCallback callback;
    CancelClickListener(ConfirmDialog dialog, CancelCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        v.setBackgroundResource(R.drawable.ic_save_cancel);
        if (callback != null) {
            callback.onClick();
        }
    }
}
