/*
 * Volley error callback for BaseController requests: it logs the URL and error, shows a
 * network-error toast, reveals the controller's error view, and then calls operationError with the
 * code the request was made with.
 */
package com.valrador.zhubo.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrador.zhubo.common.Logger;

//错误回调
class BaseErrorListener implements Response.ErrorListener {

    final BaseController controller;
    final String url;
    final int operationCode;

    BaseErrorListener(BaseController controller, String url, int operationCode) {
        this.controller = controller;
        this.url = url;
        this.operationCode = operationCode;
    }

    //错误消息提示
    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logDebug("http", "VolleyError=" + url + "=" + error.toString());
        controller.showToast("网络出错!");
        controller.showErrorView();
        controller.operationError(operationCode);
    }
}
