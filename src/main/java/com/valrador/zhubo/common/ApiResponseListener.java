/*
 * Success callback for VolleyHelper JSON requests. It checks the reply's "rtn" code and logs the
 * helper out on a token-failure code; otherwise it hands the reply text to the helper's result
 * callback along with the request's result code.
 */
package com.valrador.zhubo.common;

import android.widget.Toast;

import com.android.volley.Response;
import com.valrador.zhubo.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ApiResponseListener implements Response.Listener<JSONObject> {
    final VolleyHelper helper;
    final int resultCode;

    ApiResponseListener(VolleyHelper helper, int resultCode) {
        this.helper = helper;
        this.resultCode = resultCode;
    }

    //请求完成回调得到json
    @Override
    public void onResponse(final JSONObject response){
        if (response != null) {
            try {
                // A missing "rtn" throws; the callback then gets the response to read as it can.
                switch (response.getInt("rtn")) {
                    // 30007 and 30008 both call logoutAndRedirect and skip the result callback.
                    case 30007:// token验证失败
                        helper.logoutAndRedirect();
                        break;
                    case 30008:
                        helper.logoutAndRedirect();
                        break;
                    default:
                        if (helper.callback != null) {
                            helper.callback.onResult(resultCode, response.toString());
                        }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (helper.callback != null) {
                    helper.callback.onResult(resultCode, response.toString());
                }
            }
            Logger.logDebug("http", "response=\r\n" + response.toString());
        } else {
            // A null reply produces only a toast; the result callback is not called.
            CommonUtils.showToast(helper.context, "网络出错!", Toast.LENGTH_SHORT);
            Logger.logDebug("http", "response==null");
        }
        // Reached after every branch above, so the loading dialog closes whether the reply was
        // used, rejected or null.
        LoadingDialog.dismiss();
    }
}
