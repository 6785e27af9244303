/* Stand-in for com.zfdang multiple-images-selector (no registry serves it): a small picker over the pictures folder. */
package com.zfdang.multiple_images_selector.utilities;

import android.net.Uri;

public class FileUtils {
    /** A res: Uri naming a drawable of the app. */
    public static Uri getUriByResId(int resId) {
        return new Uri.Builder().scheme("res").path(String.valueOf(resId)).build();
    }
}
