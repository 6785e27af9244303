/*
 * Handles the result of one image upload for ImagesUploadActivity. A completed upload's body is
 * parsed as JSON, and a code of 0 logs data.download_url and passes it to submitImageUrl. A
 * different code, a malformed body or a failed transfer each call showUploadFailure instead.
 */
package com.valrador.zhubo.usercenter;

import com.valrador.zhubo.common.Logger;
import com.zyh.downuplibrary.interfaces.SimpleFileLoadingListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadLoadingListener extends SimpleFileLoadingListener {
    final ImagesUploadActivity activity;

    ImageUploadLoadingListener(ImagesUploadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadingComplete(String imageUri, File file, String body) {
        super.onLoadingComplete(imageUri, file, body);
        try {
            JSONObject response = new JSONObject(body);
            // A missing or non-numeric code throws JSONException and is reported as an upload
            // failure by the catch below.
            if (response.getInt("code") == 0) {
                JSONObject data = response.getJSONObject("data");
                String url = data.getString("download_url");
                Logger.logDebug("ImagesUploadActivity", url);
                this.activity.submitImageUrl(url);
            } else {
                this.activity.showUploadFailure();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logException("ImagesUploadActivity", e);
            this.activity.showUploadFailure();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, String failReason) {
        super.onLoadingFailed(imageUri, failReason);
        this.activity.showUploadFailure();
    }
}
