/*
 * Shows a static About page: once initUI has set up the action bar and title, initData loads a
 * bundled HTML asset from the app's assets into the layout's WebView.
 */
package com.galnemex.shareCar.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;

/**
 * 关于界面
 * 
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		// The inherited preListener makes the action-bar back control act like the system back
		// key.
		preListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		};
		initActionBar();
		setTitle(R.string.setting_about);
	}

	@Override
	protected void initData() {
		super.initData();
		WebView webView = (WebView) findViewById(R.id.webView);
		try {
			webView.loadUrl("file:///android_asset/about.html");
		} catch (Exception e) {
		}
	}

}
