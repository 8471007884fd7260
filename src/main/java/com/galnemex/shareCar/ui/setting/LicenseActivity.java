/*
 * Shows the open-source licence text: after the action bar and title are set, initData loads a
 * bundled HTML asset into the WebView of the shared webview layout.
 */
package com.galnemex.shareCar.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;

/**
 * 开源协议
 * 
 */
public class LicenseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The generic webview layout must contain a view with id webView for initData's lookup to
		// succeed.
		setContentView(R.layout.activity_webview);
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		preListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		};
		initActionBar();
		setTitle(R.string.title_licence);
	}

	@Override
	protected void initData() {
		super.initData();
		WebView webView = (WebView) findViewById(R.id.webView);
		try {
			webView.loadUrl("file:///android_asset/licence.html");
		} catch (Exception e) {
		}
	}

}
