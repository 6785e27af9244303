package com.valrador.mdcommon.util;

import android.content.Context;

/**
 * The server token of the current account (logged-in or anonymous), sent with every request.
 */
public class TokenUtils {
    private static String token;

    public static void setToken(Context context, String value) {
        token = value;
    }

    public static String getToken(Context context) {
        return token;
    }
}
