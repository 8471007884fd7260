/*
 * Shows a web page, given in the launching intent's "url" extra, inside a WebView, under an action
 * bar whose left button steps back through the page history before it either closes the screen or
 * opens the side menu. onCreate inflates the layout, then initUI wires that button and finds the
 * WebView, then initData reads the extras, sets up the WebView and loads the page with extra query
 * parameters. The WebView callbacks keep webUrl, webTitle and webDesption in step with the current
 * page. The share button, shown only for one URL type, reads those fields, so it shares whatever
 * page was loaded last.
 */
package com.galnemex.shareCar.ui.commom.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanType.WebUrlType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.activitys.schema.JsInterfaceBody;
import com.galnemex.shareCar.ui.main.MainBaseContent;
import com.galnemex.shareCar.ui.main.MainSlideContent;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.vendor.share.ShareHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class WebViewActivity extends MainBaseContent
{
	private WebView webView;
	private String webTitle = "爱拼车 ";
	private String webDesption = "爱拼车 ";
	private WebUrlType urlType;


	/**
	 * Holds the intent URL at first; onPageStarted and onPageFinished then overwrite it with the
	 * URL the WebView reports.
	 */
	private String webUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_web_view);
		// initUI must run first because initData uses webView, which is assigned only at the end
		// of initUI.
		initUI();
		initData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initUI() {
		super.initUI();
		super.initActionBar();
		// The "ismenu" extra picks a menu-style or a back-style left button; both try the WebView
		// history before they open the menu or finish.
		if (getIntent() != null && getIntent().getBooleanExtra("ismenu", false)) {
			initLeftShowMenu();
			prviousImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(webView.canGoBack()){
						webView.goBack();	
					}else{
						showMenu();
					}
				}
			});
		} else {
			initLeftShowGoBack();
			prviousImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(webView.canGoBack()){
						webView.goBack();
					}else{
						finish();
					}
				}
			});
		}

		// The click listeners read webView only when clicked, so assigning it after they are set
		// up still works.
		webView = (WebView) findViewById(R.id.webView);
	}

	@Override
	protected void initData() {
		webUrl = getIntent().getStringExtra("url");
		urlType = (WebUrlType)getIntent().getSerializableExtra("urlType");
		// A missing or empty URL closes the screen before any WebView setup happens.
		if(TextUtils.isEmpty(webUrl)){
			finish();
		}else{
			parseWebUrlType(urlType);
			WebSettings setting = webView.getSettings();
			if(null != setting){
				setting.setDomStorageEnabled(true);
				webView.getSettings().setJavaScriptEnabled(true);
				// Page scripts reach the JsInterfaceBody methods through a global object named
				// "galnemex".
				webView.addJavascriptInterface(new JsInterfaceBody(this), "galnemex");
			}
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 接口只给打开的站点用，站外的网页交给浏览器
					if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("url")).getHost())) {
						// Returning false lets the WebView load links whose host matches the
						// intent URL's host.
						return false;
					}
					// Links to other hosts go to an ACTION_VIEW intent, and returning true stops
					// the WebView from loading them.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					dismissProgress();
					webUrl = url;
					onPageLoadFinish(url);
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					showProgress("");
					webUrl = url;
					onPageLoadStart(url);
				}
			});

			
			webView.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					parseWebUrlTitle(title);
					setTitle(webTitle);
				}
			});
			
			// Only the loaded URL gets the timestamp and version parameters; the webUrl field gets
			// the full URL once onPageStarted reports it.
			webView.loadUrl(addWebUrlParams(webUrl));
			webView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
					// A download link steps the WebView back one page and hands the URL to an
					// outside viewer.
					webView.goBack();
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
		}
	}

	protected void onPageLoadStart(String url) {
	}

	protected void onPageLoadFinish(String url) {
		doMobileAgentent(url);
		// Passing false only updates the back icon or the home red point and does not navigate.
		checkGoBack(false);
	}

	private void checkGoBack(boolean isGoBack){
		if(webView.canGoBack()){
			if(isGoBack){
				webView.goBack();
			}
			prviousImg.setImageResource(R.drawable.i_ico_back_arrows);
		}else{
			toggleActionHomeRedPoint();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first walks the web history; after that it goes to a MainSlideContent
		// parent when this screen is hosted in one, otherwise to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction()==KeyEvent.ACTION_DOWN) {
			if(webView.canGoBack()){
				webView.goBack();
				return true;
			}else{
				Activity act = getParent();
				if(null == act){
					return super.onKeyDown(keyCode, event);
				}else{
					if(act instanceof MainSlideContent){
						return ((MainSlideContent)getParent()).onKeyDown(keyCode, event);
					}else{
						return super.onKeyDown(keyCode, event);
					}
				}
			}
		} 
		return super.onKeyDown(keyCode, event);
	}

	private void parseWebUrlType(WebUrlType urlType){
		if(null != urlType){
			switch (urlType) {
				case eTypeGalnemexAction:
					next.setVisibility(View.VISIBLE);
					next.setOnClickListener(viewShareAction);
					next.setText("分享");
					break;
			default:
				break;
			}
		}
	}

	private void parseWebUrlTitle(String webRealTitle){
		// A title like "Promo ~_~Cheap rides" gives webTitle "Promo" and webDesption "Cheap
		// rides". A title without the separator replaces only webTitle, so the last description
		// stays. Limit -1 keeps a trailing empty part, so "Promo~_~" still has titles[1] (empty)
		// and keeps the old description.
		String split = "~_~";
		if(!TextUtils.isEmpty(webRealTitle)){
			if(webRealTitle.contains(split)){
				String titles[] = webRealTitle.split(split, -1);
				webTitle = titles[0].trim();
				if(!TextUtils.isEmpty(titles[1])){
					webDesption = titles[1];
				}
			}else{
				webTitle = webRealTitle;
			}
		}
	}

	private View.OnClickListener viewShareAction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			new ShareHelper.Builder(getActivity())
			.setShareToAll(true)
			.setTitle(webTitle)
			.setContent(webDesption+webTitle+webUrl)
			.setClickUrl(webUrl)
			.setImageRes(R.drawable.i_png_logo_share)
			.create()
			.show();
		}
	};
	
	@Override
	protected BaseActivity getActivity() {
		return this;
	}

	private String addWebUrlParams(String originUrl){
		String conjunction = "?";
		if(originUrl.contains("?")){
			conjunction = "&";
		}
		originUrl += conjunction + "visitTimes="+System.currentTimeMillis();
		originUrl += "&" + "andver=" + GlobalInfo.getInstance().getPackageVern();
		return originUrl;
	}


	private void doMobileAgentent(String url){
		if(url.contains("?")){
			try{
				url = url.substring(0, url.indexOf("?"));				
			}catch(Exception e){}
		}
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("openUrl", url);
		MobclickAgent.onEvent(getActivity(), "lv1_app_web_urls", maps);
	}
}
