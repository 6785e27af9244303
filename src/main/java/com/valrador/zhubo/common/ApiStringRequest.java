/*
 * Volley string request used by VolleyHelper whose HTTP headers come from UrlBuilder.getHeaders,
 * called with the helper's context whenever Volley asks for them.
 */
package com.valrador.zhubo.common;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.valrador.mdcommon.util.UrlBuilder;

import java.util.Map;

/**
 * 自定义String Request类.
 */
class ApiStringRequest extends StringRequest {
    final VolleyHelper helper;

    ApiStringRequest(VolleyHelper helper, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.helper = helper;
    }

    @Override
    public Map<String, String> getHeaders() {
        return UrlBuilder.getHeaders(helper.context);
    }
}
