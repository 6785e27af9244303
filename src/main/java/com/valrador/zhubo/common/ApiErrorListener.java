package com.valrador.zhubo.common;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrador.zhubo.widget.LoadingDialog;

//错误回调
class ApiErrorListener implements Response.ErrorListener {
    final VolleyHelper call;

    ApiErrorListener(VolleyHelper call) {
        this.call = call;
    }

    //错误消息提示
    @Override
    public void onErrorResponse(VolleyError error){
        CommonUtils.showToast(call.context, "网络出错!", Toast.LENGTH_SHORT);
        LoadingDialog.dismiss2();
        // onTokenError fires for any Volley error, before onError; callback has no null check
        // here, so it must be set.
        if (call.errorCallback != null) {
            call.errorCallback.onTokenError();
        }
        call.callback.onError(error);
        Logger.logDebug("http", "VolleyError=\r\n" + error.toString());

    }
}
