/*
 * Sends Volley requests through the app-wide queue on ZBApp. GET builds a query URL and a string
 * request handled by VolleyResponseListener; other methods send params as a JSON body handled by
 * ApiResponseListener. Both share one ApiErrorListener. The listeners hold this helper to reach
 * its context and ResultCallback and to call logoutAndRedirect.
 */
package com.valrador.zhubo.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Request;
import com.valrador.mdcommon.util.UrlBuilder;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.login.LoginActivity;
import com.valrador.zhubo.widget.LoadingDialog;

import java.util.Map;

import org.json.JSONObject;

public class VolleyHelper {

	/**
	 * Every request is queued under this tag.
	 */
	public final String tag = "VolleyHelper";

	Context context;

	ResultCallback callback;
	TokenErrorCallback errorCallback;

	public VolleyHelper(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
		this.errorCallback = null;
	}

	/**
	 * Clears the stored account, finishes the current screen and opens LoginActivity marked as a
	 * token error; context must be an Activity for the cast.
	 */
	final void logoutAndRedirect() {
		AccountManager.clearAccount(context);
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("type", LoginActivity.TYPE_TOKEN_ERROR);
		// NEW_TASK with CLEAR_TASK starts login in a fresh task with the old back stack cleared,
		// so back does not return to the screens the user used before logout.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		((Activity) context).finish();
		this.context.startActivity(intent);
	}

	/**
	 * 发送请求
	 *
	 * @return 网络不可用时返回 false
	 */
	public boolean request(int requestType, String url,
			Map<String, String> params, int method, boolean loading) {
		boolean is_success = false;
		// When offline, shows a toast and returns false without queueing anything or showing the
		// loading dialog.
		if (!CommonUtils.isNetworkAvailable(context)) {
			CommonUtils.showToast(context, "网络故障，请检查网络", Toast.LENGTH_SHORT);
		} else {
			// Closed by LoadingDialog.dismiss in the response listener.
			if (loading)
				LoadingDialog.show(context);
			VolleyResponseListener vl = new VolleyResponseListener(
					this,
					requestType
			);

			ApiResponseListener arl = new ApiResponseListener(this,
					requestType);
			ApiErrorListener el = new ApiErrorListener(this);
			String nurl = "";
			Request request = null;
			if (method == Request.Method.GET) {
				// For GET, params go into the URL; the body stays empty.
				nurl = UrlBuilder.buildUrl(url, params);
				request = new ApiStringRequest(this, method, nurl, vl, el);
			} else {
				nurl = url;
				JSONObject jobj = null;
				// A null params map leaves the JSON body null.
				if (params != null) {
					jobj = new JSONObject(params);
				}
				request = new ApiJsonRequest(this, method, url, jobj, arl, el);
			}
			Logger.logDebug("http", "url=\r\n" + nurl);
			ZBApp.getInstance().addToRequestQueue(request, tag);
			// true only means the request was queued, not that it succeeded.
			is_success = true;
		}
		return is_success;
	}
}
