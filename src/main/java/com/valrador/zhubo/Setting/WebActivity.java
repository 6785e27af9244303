/*
 * Shows a web page with a title bar. start packs "title" and "url" into the intent, and onCreate
 * unpacks them, sets the layout, finds the views and configures and loads the WebView. An optional
 * int extra, "type", chooses the title bar mode. WebActivityClient shows a progress dialog while
 * pages load. The back key first steps back through the WebView's history before leaving the
 * screen.
 */
package com.valrador.zhubo.Setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.Logger;

public class WebActivity extends BaseServerActivity {

	WebView webView;
	ProgressDialog progressDialog;

	private String url;
	private String title;

	private TextView titleText;
	private TextView agreeText;
	private ImageView backIcon;
	
	private View titleBar;


	/**
	 * This launcher sets no "type" extra, so pages opened through it read type 0 and show the back
	 * icon.
	 */
	public static void start(Context context,String title, String url) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("title",title);
		intent.putExtra("url", url);
		Logger.logDebug("WebActivity", url);
		context.startActivity(intent);
	}


	private void applyWebSettings() {
		// Before KitKat images start disabled. WebActivityClient.onPageFinished turns them back on
		// once the first page has loaded.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Draws the WebView with a software layer on Honeycomb and later.
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	protected void initLayout() {
		setContentView(R.layout.activity_web);

	}

	protected void readIntentExtras() {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
	}

	protected void initViews() {
		titleBar = this.findViewById(R.id.titleTop);
		titleText = (TextView) this.findViewById(R.id.mTvTitle);
		// A null or empty title is shown as an empty string.
		if (TextUtils.isEmpty(title)) {
			title = "";
		}
		titleText.setText(title);
		agreeText = (TextView) this.findViewById(R.id.mTvAgree);
		backIcon = (ImageView) this.findViewById(R.id.mIvBack);
		webView = (WebView) findViewById(R.id.mWv);
	}

	protected void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setAllowFileAccess(true); // 设置可以访问文件
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setBlockNetworkImage(false);
		applyWebSettings();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// A color value of 0 has zero alpha, so the WebView background is transparent.
		webView.setBackgroundColor(0x00000);

		webView.setWebViewClient(new WebActivityClient(this));
		webView.loadUrl(url);

		// Type 1 hides the back icon and shows the agree text, type 2 hides the whole title bar,
		// and any other value makes the back icon clickable.
		int type = getIntent().getIntExtra("type",0);
		if (type == 1) {
			backIcon.setVisibility(View.GONE);
			agreeText = (TextView) findViewById(R.id.mTvAgree);
			agreeText.setVisibility(View.VISIBLE);
			agreeText.setOnClickListener(this);
		} else if(type == 2) {
			titleBar.setVisibility(View.GONE);
		} else {
			backIcon.setOnClickListener(this);
		}
	}

	@Override
	public void operation(int requestType, String response) {

	}

	@Override
	public void onClick(View v) {//custom back
		// The agree text and the back icon both end here, returning RESULT_OK to a caller that
		// started this screen for a result.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras must be read before initViews uses the title and initWebView uses the url. The
		// layout must be set before initViews looks up views.
		readIntentExtras();
		initLayout();
		initViews();
		initWebView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		
		// The back key is consumed while the WebView has history to go back to. Only after that
		// does default handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView.canGoBack())) {
			webView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
}
