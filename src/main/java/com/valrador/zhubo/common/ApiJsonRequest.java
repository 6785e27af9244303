/*
 * Volley JSON-object request used by VolleyHelper. It sends the JSON body given at construction
 * and asks UrlBuilder.getHeaders for its HTTP headers, using the helper's context, whenever Volley
 * requests them.
 */
package com.valrador.zhubo.common;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valrador.mdcommon.util.UrlBuilder;

import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义Json Request类.Json Request的参数集合在构造函数里面传
 */
class ApiJsonRequest extends JsonObjectRequest {
    final VolleyHelper helper;

    ApiJsonRequest(VolleyHelper helper, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.helper = helper;
    }

    @Override
    public Map<String, String> getHeaders() {
        return UrlBuilder.getHeaders(helper.context);
    }
}
