/*
 * Success callback for BaseController's non-GET requests: it logs the URL and body, turns the
 * JSONObject back into text, and hands that text, together with the stored operation code and
 * extra, to baseOperation, which reads "rtn" and dispatches.
 */
package com.valrador.zhubo.base;

import com.android.volley.Response;
import com.valrador.zhubo.common.Logger;

import org.json.JSONObject;

//请求完成回调json
class JsonResponseListener implements Response.Listener<JSONObject> {
    final BaseController controller;
    final String url;
    final int operationCode;
    final Object extra;

    JsonResponseListener(BaseController controller, String url, int operationCode, Object extra) {
        this.controller = controller;
        this.url = url;
        this.operationCode = operationCode;
        this.extra = extra;
    }

    //请求完成回调得到json
    @Override
    public void onResponse(final JSONObject response) {
        Logger.logDebug("http", "Volley onResponse=" + url + "=" + response);
        controller.baseOperation(operationCode,response.toString(),extra);
    }
}
