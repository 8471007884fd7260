/*
 * Fragment that shows the bundled user licence and privacy page in a WebView. onCreateView only
 * installs the layout; onActivityCreated then looks up views and starts loading, so rootView
 * exists before findViewById runs. A progress indicator is shown before the load and dismissed
 * when the page finishes.
 */
package com.galnemex.shareCar.ui.commom.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.MyBaseFragment;

/**
 * <用户协议>
 */
public class ReadUserLicense extends MyBaseFragment {

  	protected WebView webView;
  	protected Button btnNext;
  	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_read_license); 
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
		initData();
		setTitle("爱拼车用户协议及隐私政策");
	}
	
	
	@Override
	protected void initUI() {
		super.initUI();
		super.initActionBar();
		webView = (WebView) findViewById(R.id.webView);
		setViewClickListener(rootView, viewListener, R.id.btn_do_next);
		
		btnNext = (Button) findViewById(R.id.btn_do_next);
		// Android keeps one click listener per view, so this listener replaces whatever was
		// attached to this button just above; it returns to the previous screen.
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		btnNext.setVisibility(View.GONE);
	}
	
	@Override
	protected void initData() { 
		super.initData();
		
		// Dismissed again in onPageFinished below.
		showProgress("");
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient also keeps any links opened by the page inside this WebView
		// instead of an external browser.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgress();
			}
			
		});
		webView.loadUrl("file:///android_asset/licence.html");
	}

}
