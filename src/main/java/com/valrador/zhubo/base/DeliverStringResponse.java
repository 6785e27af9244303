/*
 * Volley listener for string responses. It logs the raw body next to its request URL, then passes
 * it unchanged to BaseServerActivity.baseOperation with the request code, extra data and dialog
 * flag captured when the request was built.
 */
package com.valrador.zhubo.base;

import com.android.volley.Response;
import com.valrador.zhubo.common.Logger;

class DeliverStringResponse implements Response.Listener<String> {
	final BaseServerActivity activity;
	final String requestTag;
	final int requestCode;
	final Object requestExtra;
	final boolean showLoading;

	DeliverStringResponse(BaseServerActivity activity, String requestUrl,
			int requestCode, Object requestExtra, boolean showDialog) {
		this.activity = activity;
		// The URL is kept only to label the log line.
		requestTag = requestUrl;
		this.requestCode = requestCode;
		this.requestExtra = requestExtra;
		this.showLoading = showDialog;
	}

	public void deliverResponse(String response) {
		Logger.logDebug("http","Volley onResponse=" + requestTag + "=" + response);
		activity.baseOperation(requestCode, response, requestExtra,
				showLoading);
	}

	@Override
	public void onResponse(String response) {
		deliverResponse(response);
	}
}
