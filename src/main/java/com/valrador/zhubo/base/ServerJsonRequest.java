/*
 * Volley JSON-object request for BaseServerActivity. It sends the given JSON body and builds its
 * headers through UrlBuilder.getHeaders from the activity's mContext, which must be set by the
 * time Volley asks for headers.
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
class ServerJsonRequest extends JsonObjectRequest {
    final BaseServerActivity activity;

    ServerJsonRequest(BaseServerActivity activity, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        return UrlBuilder.getHeaders(activity.mContext);
    }
}
