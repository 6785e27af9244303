/*
 * Builds a toast with a custom layout. Each call inflates a fresh widget_toast view, sets its
 * text, hides the icon, and installs the view on one shared static Toast, which is created on
 * first use with the first caller's context.
 */
package com.valrador.zhubo.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrador.zhubo.R;

public class ToastFactory {
    public static View toastView;
    public static Toast toast;
    public static TextView messageView;
    public static ImageView iconView;

    public static Toast makeToast(Context context, String message, int duration) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        toastView = inflater.inflate(R.layout.widget_toast, null);
        messageView = (TextView) toastView.findViewById(R.id.message);
        iconView = (ImageView) toastView.findViewById(R.id.imageView);

        // Toast实例只创建一次并复用
        if (ToastFactory.toast == null) {
            ToastFactory.toast = new Toast(context);
        }
        messageView.setText(message);
        iconView.setVisibility(View.GONE);

        // The static view fields are replaced on every call, so they always refer to the views of
        // the latest toast.
        toast.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 17, 0);
        toast.setDuration(duration);
        toast.setView(toastView);
        return toast;
    }
}
