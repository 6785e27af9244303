package com.valrador.zhubo.Setting;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tracks page loads for WebActivity. A page start creates a progress dialog, if none exists, and
 * disables the WebView. A page finish dismisses the dialog, clears the field, re-enables the view
 * and turns on image loading. Links using the "mailto:", "tel:" or "mqqopensdkapi" prefixes go to
 * an external ACTION_VIEW intent; all other links load in the same WebView.
 */
class WebActivityClient extends WebViewClient {

	final WebActivity activity;
	
	WebActivityClient(WebActivity activity)
    {
		this.activity = activity;
    }
	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
			activity.webView.setEnabled(true);
		}
		if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
			activity.webView.getSettings().setLoadsImagesAutomatically(true);
		}
		
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The null check keeps redirects, which can start several pages before one finishes, from
		// stacking dialogs.
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage("数据加载中，请稍后。。。");
			activity.progressDialog.show();
			activity.webView.setEnabled(false);
		}
		
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("mqqopensdkapi")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			view.loadUrl(url);
		}
		// Returning true tells the WebView not to load the URL itself, because both branches above
		// have already handled it.
		return true;
	}
}
