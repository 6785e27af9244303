/*
 * Success callback for BaseController's GET requests: it logs the URL and raw body, then passes
 * the body unchanged to baseOperation for "rtn" checking, together with the operation code and
 * extra captured when the request was made.
 */
package com.valrador.zhubo.base;

import com.android.volley.Response;
import com.valrador.zhubo.common.Logger;

//请求完成回调string
class StringResponseListener implements Response.Listener<String> {
    final int operationCode;
    final String url;
    final BaseController controller;
    final Object extra;

    StringResponseListener(BaseController controller, String url, int operationCode, Object extra) {
        this.controller = controller;
        this.url = url;
        this.operationCode = operationCode;
        this.extra = extra;
    }

    //请求完成回调得到string
    @Override
    public void onResponse(final String response) {
        Logger.logDebug("http", "Volley onResponse=" + url + "=" + response);
        controller.baseOperation(operationCode,response,extra);
    }
}
