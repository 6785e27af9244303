/*
 * Volley error callback bound to a BaseServerActivity. It shows a toast with the error text and
 * closes the shared loading dialog only if the request opened it. It then shows the activity's
 * error view and logs. Finally it calls both operationError overloads: the code-only one first,
 * then the one that also receives the error text.
 */
package com.valrador.zhubo.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrador.zhubo.common.Logger;
import com.valrador.zhubo.widget.LoadingDialog;

//错误回调
class ServerErrorListener implements Response.ErrorListener {
    final boolean loadingShown;
    final BaseServerActivity activity;
    final String url;
    final int operationCode;

    ServerErrorListener(BaseServerActivity activity, boolean loadingShown, String url, int operationCode) {
        this.activity = activity;
        this.loadingShown = loadingShown;
        this.url = url;
        this.operationCode = operationCode;
    }

    //错误消息提示
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToast("网络出错!" + error.toString());
        if (loadingShown) {
            LoadingDialog.dismiss();
        }
        activity.showErrorView();
        Logger.logDebug("http", "VolleyError=\r\n" + url + "=" + error.toString());
        activity.operationError(operationCode);
        activity.operationError(operationCode, error.toString());
    }
}
