/*
 * Handles string responses to VolleyHelper's GET requests. It parses the body as JSON, reads the
 * integer rtn field, and either logs the user out or passes the raw text to the owner's
 * ResultCallback with the request type. Every path ends by dismissing the loading dialog.
 */
package com.valrador.zhubo.common;

import android.widget.Toast;

import com.android.volley.Response;
import com.valrador.zhubo.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class VolleyResponseListener implements Response.Listener<String> {

    final VolleyHelper owner;
    /**
     * Tells the caller which request this was; passed back unchanged to onResult.
     */
    final int requestType;

    VolleyResponseListener(final VolleyHelper owner, final int type) {
        this.owner = owner;
        this.requestType = type;
    }

    public void handleResponse(String responseJson) {
        if (responseJson != null) {
            try {
                JSONObject jobj = new JSONObject(responseJson);
                try {
                    // A missing or non-integer rtn throws here and is caught by the inner handler,
                    // which shows the raw response in a toast.
                    int code = jobj.getInt("rtn");
                    switch (code) {
                        // Both 30007 and 30008 clear the account and redirect to login, and the
                        // callback is not called for them.
                        case 30007:
                            this.owner.logoutAndRedirect();
                            break;
                        case 30008:
                            this.owner.logoutAndRedirect();
                            break;
                        default:
                            // Any other rtn value reaches the callback; when callback is null the
                            // result is dropped.
                            if (this.owner.callback != null)
                                this.owner.callback.onResult(this.requestType, responseJson);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtils.showToast(this.owner.context, "出错!" + responseJson,
                            Toast.LENGTH_SHORT);
                }
                Logger.logDebug("http", "response=\r\n" + responseJson);
            } catch (JSONException e) {
                e.printStackTrace();
                CommonUtils.showToast(this.owner.context, "网络出错!",
                        Toast.LENGTH_SHORT);
            }
            Logger.logDebug("http", "response==null");
        } else {
            CommonUtils.showToast(this.owner.context, "网络出错!",
                    Toast.LENGTH_SHORT);
        }
        // Runs for null, unparsable and handled responses alike, closing the dialog that request
        // opened when loading was true.
        LoadingDialog.dismiss();
    }

    @Override
    public void onResponse(String responseJson) {
        handleResponse(responseJson);
    }

}
