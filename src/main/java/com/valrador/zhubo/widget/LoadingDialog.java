/*
 * Keeps one app-wide loading dialog behind static weak references, so an Activity is not held
 * alive by it. show() reuses the stored dialog when asked again for the same context and otherwise
 * builds a new one. dismiss() hides whichever dialog show() last stored.
 */
package com.valrador.zhubo.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.valrador.zhubo.R;

import java.lang.ref.WeakReference;

public class LoadingDialog {
    private static WeakReference<Dialog> dialog;
    private static WeakReference<Context> dialogContext;

    public static void dismiss() {
        if (dialog != null && dialog.get() != null) {
            Dialog shown = dialog.get();
            if (shown.isShowing()) {
                shown.dismiss();
            }
        }
    }

    public static void show(Context ctx) {
        // The dialog is reused only when the same context is passed and both references still
        // resolve; any other context gets a fresh dialog.
        if (dialogContext != null && dialogContext.get() != null && dialogContext.get() == ctx && dialog != null && dialog.get() != null) {
            if (!dialog.get().isShowing())
                dialog.get().show();
        } else {
            Dialog created = new AlertDialog.Builder(ctx).create();
            created.setCanceledOnTouchOutside(false);
            // ctx must be an Activity. If that Activity is finishing, nothing is shown and the
            // previous references stay as they were.
            if (!((Activity) ctx).isFinishing()) {
                created.show();
                // The content is set after show(), because AlertDialog installs its own layout
                // when it is first shown.
                created.setContentView(R.layout.widget_waitting_dialog);
                dialog = new WeakReference<Dialog>(created);
                dialogContext = new WeakReference<Context>(ctx);
            }
        }
    }


}
