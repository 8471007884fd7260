/*
 * Collects free-text feedback and posts it through NetHTTPClient.doFeedBack. submit checks the
 * text, then the network, then sends the request. On success it opens CompleteActivity for a
 * result under RS_FEEDBACK. When that activity returns RESULT_OK, onActivityResult sets RESULT_OK
 * on this screen and finishes, which passes the success back to the screen that started it.
 */
package com.galnemex.shareCar.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.complete.CompleteActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.Utility;

/**
 * 提交反馈界面
 */
public class FeedBackActivity extends BaseActivity {

	private EditText feedBackMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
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
		setTitle(R.string.setting_bussback);
		feedBackMsg = (EditText) findViewById(R.id.et_feedback);
		// Focus moves to the input as soon as the screen is built.
		feedBackMsg.requestFocus();
	}

	@Override
	protected void initData() {
		super.initData();
		findViewById(R.id.btn_submit).setOnClickListener(listener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code leaves this screen open, so the text can be edited and sent again.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case IntentResult.RS_FEEDBACK:
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
				break;

			default:
				break;
			}
		}
	}

	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_submit) {
				submit();//提交
			}
		}
	};
	
	/**
	 * 提交反馈
	 */
	private void submit() {
		String bussMsg = feedBackMsg.getText().toString();
		// Whitespace-only input counts as empty: "  " trims to "" and only the prompt toast is
		// shown. Otherwise the untrimmed text is what gets sent.
		if(TextUtils.isEmpty(bussMsg.trim())){
			showToast(R.string.tip_input_bussback);
		}else if(Utility.isNetWorkOffAndNotify()){
			//无网络
		}
		else{
			// Reached only when the text is not blank and isNetWorkOffAndNotify reports the
			// network as available. The offline branch above sends nothing.
			NetHTTPClient.getInstance().doFeedBack(this, true, getResources()
					.getString(R.string.submit), bussMsg, new INetCallBack() {

				@Override
				public void onFinish(ResponseData resp) {
					if(resp.isSuccess()){
						Intent intent = new Intent(FeedBackActivity.this, CompleteActivity.class);
						intent.putExtra("tipType", CompleteActivity.EXTAR_TYPE_FEEDBACK);
						startActivityForResult(intent, IntentResult.RS_FEEDBACK);
					}else{
						// The error text comes from the response, and the screen stays open for
						// another try.
						showToast(resp.getErrorText());
					}
				}
			});
		}
	}
	
}
