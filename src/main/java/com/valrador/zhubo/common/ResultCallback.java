/*
 * Receives either a result code with the response text, or a Volley error.
 */
package com.valrador.zhubo.common;

import com.android.volley.VolleyError;

public interface ResultCallback {
    void onResult(int resultCode, String response);

    void onError(VolleyError error);
}
