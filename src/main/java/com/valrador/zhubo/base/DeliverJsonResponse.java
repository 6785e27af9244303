/*
 * Volley listener for JSON responses. It logs the body next to its request URL, then forwards it
 * as a string to BaseServerActivity.baseOperation together with the request code, the extra data
 * and whether a loading dialog must be dismissed.
 */
package com.valrador.zhubo.base;

import com.android.volley.Response;
import com.valrador.zhubo.common.Logger;

import org.json.JSONObject;

class DeliverJsonResponse implements Response.Listener<JSONObject> {
	final BaseServerActivity activity;
	final int requestCode;
	final String requestTag;
	final Object requestExtra;
	final boolean showLoading;

	DeliverJsonResponse(BaseServerActivity activity, String requestUrl,
			int requestCode, Object requestExtra, boolean showDialog) {
		this.activity = activity;
		// The URL serves only as a label in the log line.
		requestTag = requestUrl;
		this.requestCode = requestCode;
		this.requestExtra = requestExtra;
		this.showLoading = showDialog;
	}

	public void deliverResponse(JSONObject response) {
		Logger.logDebug("http", "Volley onResponse=" + requestTag + "="
				+ response);
		activity.baseOperation(requestCode, response.toString(), requestExtra,
				showLoading);
	}

	@Override
	public void onResponse(JSONObject response) {
		deliverResponse(response);
	}
}
