/*
 * Shows a popup for a PhoneCall passed in the "takePhone" intent extra and acts on it. onCreate
 * loads the layout, initUI connects five clickable views to one listener, and initData reads the
 * extra and picks a panel. TYPE_REPUBLISH_ROUTE shows the republish panel and hides the title,
 * phone number and divider. Any other type shows the call/message panel. In the listener, the call
 * and message views pass the number, and for a message also its text, to FrameHelp, and every
 * registered click then closes the activity.
 */
package com.galnemex.shareCar.ui.commom.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnemex.frame.beanMode.PhoneCall;
import com.galnemex.frame.utils.FrameHelp;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;

public class TakePhoneCall extends BaseActivity {

	public static final int TYPE_CALL_PHONE = 0;
	public static final int TYPE_REPUBLISH_ROUTE = 1;

	private PhoneCall callBody;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_popup_take_phone);
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		super.initActionBar();

		setViewClickListener(listener, R.id.tv_call, R.id.tv_message, R.id.tv_republish, R.id.tv_delete, R.id.tv_cacel);
	}

	@Override
	protected void initData() {
		callBody = (PhoneCall) getIntent().getSerializableExtra("takePhone");
		// Without the extra there is nothing to dial, so the activity reports failure and closes.
		// Reaching the else branch is what keeps callBody non-null for the click listener.
		if (callBody == null) {
			showToast("打开拨号界面失败!");
			finish();
		} else {
			if (callBody.getType() == TYPE_REPUBLISH_ROUTE) {
				findViewById(R.id.ll_republish_route).setVisibility(View.VISIBLE);
				findViewById(R.id.tv_title).setVisibility(View.GONE);
				findViewById(R.id.tv_phone).setVisibility(View.GONE);
				findViewById(R.id.tv_line).setVisibility(View.GONE);
			} else {
				findViewById(R.id.ll_phone_call).setVisibility(View.VISIBLE);
			}

			TextView tvTitle = (TextView) findViewById(R.id.tv_title);
			TextView tvPhone = (TextView) findViewById(R.id.tv_phone);

			tvTitle.setText(callBody.getTitle());
			tvPhone.setText(callBody.getPhoneNum());
		}
	}

	View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_message:
                    FrameHelp.giveMessage(getActivity(), callBody.getPhoneNum(), callBody.getMsgContent());
                    break;
                case R.id.tv_call:
                    FrameHelp.giveCall(getActivity(), callBody.getPhoneNum());
                    break;
            }
            finish();
        }
    };

}
