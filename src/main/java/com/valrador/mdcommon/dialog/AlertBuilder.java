package com.valrador.mdcommon.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** The app's confirm dialogs: a message with a positive and a negative button. */
public class AlertBuilder extends AlertDialog.Builder {
    public AlertBuilder(Context context) {
        super(context);
        setCancelable(false);
    }
}
