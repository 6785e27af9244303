/*
 * Static helpers for the app: toasts on the main thread, connectivity checks routed through
 * NetworkUtil, the package version, density conversions, and progress and alert dialogs for
 * activities.
 */
package com.valrador.zhubo.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts, network state, version name, screen density and the live room's dialogs.
 */
public class CommonUtils {

    /** Shows the toast on the main thread, whichever thread asks. */
    public static void showToast(Context context, String message, int duration) {
        // Posting to the main looper works from any thread. Even on the main thread, the toast
        // waits until the current message has finished.
        new Handler(Looper.getMainLooper()).post(new DelayedToast(context, message, duration));
    }

    static void doShowToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isConnected(context);
    }

    /** The active network's type name ("WIFI", "MOBILE"), or "NONE". */
    public static String getNetworkStatus(Context context) {
        NetworkInfo info = NetworkUtil.activeNetwork(context);
        // A network that exists but is not connected also reports NONE.
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version is the empty string.
            return "";
        }
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int dpToPx(Context context, float dp) {
        // The result is rounded to the nearest pixel: 3dp at density 1.5 is 4.5, which gives 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Shows the activity's managed dialog with this id, or dismisses the given one. */
    @SuppressWarnings("deprecation")
    public static void showProgressDialog(Context context, ProgressDialog dialog, int dialogId, boolean show) {
        // The context must be an Activity or the cast throws; showDialog builds the dialog through
        // that activity's managed-dialog callbacks.
        if (show) {
            ((Activity) context).showDialog(dialogId);
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static ProgressDialog createProgressDialog(Context context, int messageRes) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        // The dialog is not cancelable, so the caller has to dismiss it.
        dialog.setCancelable(false);
        dialog.setMessage(context.getString(messageRes));
        return dialog;
    }

    public static Dialog createAlertDialog(Context context, int messageRes) {
        // A null listener makes OK simply close the dialog.
        return new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
