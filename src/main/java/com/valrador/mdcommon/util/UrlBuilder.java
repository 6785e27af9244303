package com.valrador.mdcommon.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request URLs with their query parameters, sized image URLs, and the headers every request sends.
 */
public class UrlBuilder {

    /** The URL with the parameters appended as a query string. */
    public static String buildUrl(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    /** The image URL asking for a square of the given size. */
    public static String buildImageUrl(String path, int size) {
        return ImageUrlUtils.getThumbnailUrl(path, size, size);
    }

    /** The saved token, when there is one; the context may be null. */
    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        String token = TokenUtils.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        headers.put("Accept", "application/json");
        return headers;
    }
}
