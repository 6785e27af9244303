/* Stand-in for com.zyh downuplibrary (no registry serves it): a real multipart upload over HttpURLConnection. */
package com.zyh.downuplibrary.interfaces;

import java.io.File;

public interface FileLoadingListener {
    void onLoadingComplete(String uri, File file, String body);

    void onLoadingFailed(String uri, String failReason);
}
