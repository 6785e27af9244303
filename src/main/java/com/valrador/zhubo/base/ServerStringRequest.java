/*
 * Volley string request for BaseServerActivity whose headers come from UrlBuilder.getHeaders with
 * the activity's mContext, looked up when Volley asks for headers rather than when the request is
 * built.
 */
package com.valrador.zhubo.base;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.valrador.mdcommon.util.UrlBuilder;

import java.util.Map;

/**
 * 自定义String Request类.
 */
class ServerStringRequest extends StringRequest {
    final BaseServerActivity activity;

    ServerStringRequest(BaseServerActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        return UrlBuilder.getHeaders(activity.mContext);
    }
}
