/*
 * Volley JSON-object request that sends the given JSON body and takes its HTTP headers from
 * UrlBuilder.getHeaders with the owning controller's mContext, so the controller's show() must
 * have set that context before Volley asks for headers.
 */
package com.valrador.zhubo.base;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valrador.mdcommon.util.UrlBuilder;

import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义Json Request类.Json Request的参数集合在构造函数里面传
 */
class BaseJsonRequest extends JsonObjectRequest {
    final BaseController controller;

    BaseJsonRequest(BaseController controller, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.controller = controller;
    }

    @Override
    public Map<String, String> getHeaders() {
        return UrlBuilder.getHeaders(controller.mContext);
    }
}
