/*
 * Volley error callback for VolleyHelper requests: it shows a toast, dismisses the loading dialog,
 * calls the optional token-error callback, and then reports the error to the result callback,
 * which is called without a null check.
 */
package com.valrador.zhubo.common;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrador.zhubo.widget.LoadingDialog;

//错误回调
class ApiErrorListener implements Response.ErrorListener {
    final VolleyHelper helper;

    ApiErrorListener(VolleyHelper helper) {
        this.helper = helper;
    }

    //错误消息提示
    @Override
    public void onErrorResponse(VolleyError error){
        CommonUtils.showToast(helper.context, "网络出错!", Toast.LENGTH_SHORT);
        LoadingDialog.dismiss();
        if (helper.errorCallback != null) {
            helper.errorCallback.onTokenError();
        }
        helper.callback.onError(error);
        Logger.logDebug("http", "VolleyError=\r\n" + error.toString());

    }
}
