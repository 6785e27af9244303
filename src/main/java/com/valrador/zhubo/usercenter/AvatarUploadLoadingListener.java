/*
 * Handles the result of an avatar upload for PersonalInfoActivity. On completion the response body
 * is parsed as JSON, and a code of 0 passes data.download_url to updateAvatar. Any other code, a
 * malformed body or a failed transfer shows a failure toast instead. Each of these outcomes then
 * dismisses the activity's progress dialog, so none of them leaves it open.
 */
package com.valrador.zhubo.usercenter;

import com.valrador.zhubo.common.Logger;
import com.zyh.downuplibrary.interfaces.SimpleFileLoadingListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadLoadingListener extends SimpleFileLoadingListener {
    final PersonalInfoActivity activity;

    AvatarUploadLoadingListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadingComplete(String imageUri, File file, String body) {
        super.onLoadingComplete(imageUri, file, body);
        try {
            JSONObject response = new JSONObject(body);
            // getInt throws JSONException if code is missing or not numeric, and that lands in the
            // catch below with the other parse failures.
            if (response.getInt("code") == 0) {
                JSONObject data = response.getJSONObject("data");
                String downloadUrl = data.getString("download_url");
                activity.updateAvatar(downloadUrl);
                activity.dismissProgressDialog();
            } else {
                activity.showToast("修改头像失败 ");
                activity.dismissProgressDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logException(this.activity.TAG, e);
            activity.showToast("修改头像失败!!!");
            activity.dismissProgressDialog();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, String failReason) {
        super.onLoadingFailed(imageUri, failReason);
        activity.showToast("修改头像失败");
        activity.dismissProgressDialog();
    }
}
