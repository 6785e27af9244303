/*
 * Volley string request that BaseController uses for GET calls; its headers come from
 * UrlBuilder.getHeaders with the controller's current mContext, which is read each time Volley
 * asks for headers.
 */
package com.valrador.zhubo.base;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.valrador.mdcommon.util.UrlBuilder;

import java.util.Map;

/**
 * 自定义String Request类.
 */
class BaseStringRequest extends StringRequest {
    final BaseController controller;

    BaseStringRequest(BaseController controller, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.controller = controller;
    }

    @Override
    public Map<String, String> getHeaders() {
        return UrlBuilder.getHeaders(controller.mContext);
    }
}
