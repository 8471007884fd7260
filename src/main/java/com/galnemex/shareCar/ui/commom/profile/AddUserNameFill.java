/*
 * Edits one profile text field, chosen by the "id" argument: nickname, residential community or
 * company name. onActivityCreated calls initUI before initData, so the edit field exists before
 * initData sets its hint and prefilled text. On save the trimmed text goes to the host
 * UserProfileEditActivity, then the fragment goes back. The host must be that activity for the
 * cast to work.
 */
package com.galnemex.shareCar.ui.commom.profile;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.MyBaseFragment;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.widget.WithClearEditText;

public class AddUserNameFill extends MyBaseFragment {

	private WithClearEditText edUserName;
	private int rId;
	private String textStr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.fragment_user_name_fiil);

		return rootView;
	}

	@Override
	protected void initUI() {
		super.initUI();
		nextListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.hideSoftInput(rootView);

				String text = edUserName.getText().toString();
				// Empty input is ignored silently, with no toast, and the screen stays open.
				if (!TextUtils.isEmpty(text)) {
					// Only the nickname is checked against Utility.isUserName; community and
					// company text are saved without that check.
					if(rId == R.id.linear_user_name && !Utility.isUserName(text)){
						showToast("用户名称不符合规范");
						return;
					}

					((UserProfileEditActivity) getActivity())
							.saveUserNameAddrComplan(rId, text.trim());
					// The screen closes only after the host has received the value.
					getActivity().onBackPressed();
				}
			}
		};
		super.initActionBar();
		setNextTitle("保存");

		edUserName = (WithClearEditText) findViewById(R.id.ed_user_name);
		Utility.showKeyBoard(edUserName.getEditText());
		edUserName.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	@Override
	protected void initData() {
		super.initData();

		// A missing id yields 0, which matches no case, so no title or hint is set.
		rId = getArguments().getInt("id", 0);
		switch (rId) {
		case R.id.linear_user_name:
			setTitle("修改昵称");
			break;

		case R.id.linear_user_addr:
			setTitle("居住小区");
			edUserName.setHintText("填写您的居住小区");
			break;

		case R.id.linear_user_complans:
			setTitle("公司名称");
			edUserName.setHintText("填写您的公司名称");
			break;

		}
		textStr = getArguments().getString("text");
		if (TextUtils.isEmpty(textStr)) {
			// A null or empty "text" argument becomes "" and the field stays blank, showing its
			// hint.
			textStr = "";
		} else {
			edUserName.setText(textStr);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
		initData();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Hides the keyboard that initUI opened, so it does not stay up after the fragment stops.
		Utility.hideSoftInput(rootView);
	}
}
