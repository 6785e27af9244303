/*
 * Answers whether the device has a connected active network, using the system ConnectivityManager.
 */
package com.valrador.zhubo.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service reads as no network, so isConnected returns false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
