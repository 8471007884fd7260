/*
 * Shows the app's About screen, with the installed version and a list of entries that all go
 * through one shared click listener. Tapping the version asks Lotuseed for a manual update check.
 * Feedback opens FeedBackActivity for a result, about opens AboutActivity, and clean cache opens a
 * confirmation dialog. initUI must run before initData, because initData writes into the
 * versionNumber view that initUI looks up.
 */
package com.galnemex.shareCar.ui.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.Frame;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;
import com.lotuseed.android.Lotuseed;

/**
 * 关于我们界面
 * 
 */
public class AboutUsActivity extends BaseActivity {

	private String currentVersion;
	private TextView versionNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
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
		setTitle("关于爱拼车");
		versionNumber = (TextView) findViewById(R.id.tv_version);
		// The new-version badge is hidden every time the screen is built, and nothing in this
		// class shows it again.
		findViewById(R.id.iv_new_version).setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		super.initData();
		currentVersion = Frame.getInstance().getAppPackageVersion();
		// The current_version string is joined directly to the package version, and the code adds
		// no separator between them.
		versionNumber.setText(getResources().getString(R.string.current_version)+ currentVersion);
		versionNumber.setOnClickListener(listener);
		findViewById(R.id.tv_bussback).setOnClickListener(listener);
		findViewById(R.id.tv_about).setOnClickListener(listener);
		findViewById(R.id.tv_clean_cache).setOnClickListener(listener);
	}

	@SuppressLint("NewApi")
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			//版本号
			case R.id.tv_version:
				Lotuseed.tryUpdateManual();
				break;
			
			//业务反馈
			case R.id.tv_bussback:
				Intent intent = new Intent(AboutUsActivity.this,FeedBackActivity.class);
				// Started with RS_FEEDBACK, so FeedBackActivity's result returns under that
				// request code.
				startActivityForResult(intent, IntentResult.RS_FEEDBACK);
				break;

			//关于我们
			case R.id.tv_about:
				Intent intent1 = new Intent(AboutUsActivity.this,AboutActivity.class);
				startActivity(intent1);
				break;

			//清除缓存
			case R.id.tv_clean_cache:
				AlertDialog.Builder builder;
				// On HoneyComb and later the dialog uses the Holo light theme. Older systems use
				// the plain constructor, because the themed one is not available there.
				if (Utility.isHoneyComb()) {
					builder = new AlertDialog.Builder(AboutUsActivity.this, AlertDialog.THEME_HOLO_LIGHT);
				} else {
					builder = new AlertDialog.Builder(AboutUsActivity.this);
				}
				builder.setTitle(R.string.title_clean_cache);
				builder.setMessage(R.string.clean_cache_content);
				// Confirming shows the finish toast. The cancel handler is empty, so that button
				// just closes the dialog.
				builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						showToast(R.string.tip_clean_finish);
					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
				break;
			}
		}
	};

}
