/* Stand-in for com.zfdang multiple-images-selector (no registry serves it): a small picker over the pictures folder. */
package com.zfdang.multiple_images_selector.utilities;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class DraweeUtils {
    /** Shows a drawable (res: Uri) or a small copy of an image file in the view. */
    public static void showThumb(Uri uri, SimpleDraweeView view) {
        if ("res".equals(uri.getScheme())) {
            view.setImageResource(Integer.parseInt(uri.getLastPathSegment()));
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        view.setImageBitmap(BitmapFactory.decodeFile(uri.getPath(), options));
    }
}
