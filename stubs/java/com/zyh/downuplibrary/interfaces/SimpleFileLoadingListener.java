/* Stand-in for com.zyh downuplibrary (no registry serves it): a real multipart upload over HttpURLConnection. */
package com.zyh.downuplibrary.interfaces;

import java.io.File;

public class SimpleFileLoadingListener implements FileLoadingListener {
    @Override
    public void onLoadingComplete(String uri, File file, String body) {
    }

    @Override
    public void onLoadingFailed(String uri, String failReason) {
    }
}
