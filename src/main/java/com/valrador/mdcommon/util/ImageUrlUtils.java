package com.valrador.mdcommon.util;

import android.text.TextUtils;

public class ImageUrlUtils {

    /** The image URL with the width and height of the thumbnail wanted, "w" and "h" in the query. */
    public static String getThumbnailUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }
}
