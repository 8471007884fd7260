/*
 * Collects a cardholder name, bank, branch and card number, checks them locally and sends them to
 * the server to bind a new bank card. The name field is filled from the cached GlobalInfo user.
 * When that user has no real name, the profile is fetched from the server and the field is filled
 * and locked once it arrives. Both the back action and a successful bind start a new
 * BankCardListActivity and finish this screen, because the list screen finishes itself before
 * opening this one.
 */
package com.galnemex.shareCar.ui.commom.account.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.BankCardInfo;
import com.galnemex.frame.beanRes.UserInfoRes;
import com.galnemex.frame.model.User;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;

public class AddOneBankCardActivity extends BaseActivity {
	private EditText ed_user_name, ed_bank_name, ed_bank_brach, ed_bank_no;
	private Button btn_do_next;
	private BankCardInfo cardInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_account_addbank);
		initUI();
		initData();
		setTitle("添加银行卡");
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void initData() {
		super.initData();
		setNextStep("添加");
	}

	@Override
	protected void initUI() {
		// Back navigation starts the card list again instead of only closing this screen, since
		// BankCardListActivity finished itself when it opened this one.
		this.preListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddOneBankCardActivity.this,
						BankCardListActivity.class);
				startActivity(intent);
				AddOneBankCardActivity.this.finish();
			}
		};
		super.initUI();
		super.initActionBar();
		ed_user_name = (EditText) findViewById(R.id.ed_user_name);
		ed_bank_name = (EditText) findViewById(R.id.ed_bank_name);
		ed_bank_brach = (EditText) findViewById(R.id.ed_bank_brach);
		ed_bank_no = (EditText) findViewById(R.id.ed_bank_no);
		btn_do_next = (Button) findViewById(R.id.btn_do_next);
		btn_do_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isCheckRight() builds a new cardInfo on every tap, and doNextStep() sends that
				// object, so the check must run before each request.
				if (isCheckRight()) {
					doNextStep();
				} else {
					showToast("请将信息填写完整");
				}
			}
		});
		User user = GlobalInfo.getInstance().getUser();
		// If no user is cached, the name field keeps its layout state and the user can type a
		// name. If a user is cached, the field is locked and only reopened below while the profile
		// request is pending.
		if (null != user) {
			ed_user_name.setEnabled(false);
			String realName = user.getRealName();
			if (!TextUtils.isEmpty(realName)) {
				ed_user_name.setText(realName);
				ed_user_name.setEnabled(false);
			} else {
				getUserInfo();
				ed_user_name.setEnabled(true);
			}

		}
	}

	/**
	 * Each field needs at least 2 characters, and the card number needs at least 16 characters of
	 * any kind. For example, a 15-digit number fails with the same generic toast as an empty
	 * field. cardInfo is replaced by an empty object even when the check fails.
	 */
	private boolean isCheckRight() {
		boolean result = false;
		cardInfo = new BankCardInfo();
		String cardbank = ed_bank_name.getText().toString();
		String cardUsr = ed_user_name.getText().toString();
		String cardBrach = ed_bank_brach.getText().toString();
		String cardno = ed_bank_no.getText().toString();
		if (!isHasNull(cardbank, cardUsr, cardBrach, cardno)) {
			if (cardno.length() >= 16) {
				cardInfo.setCardBank(cardbank);
				cardInfo.setBranchBank(cardBrach);
				cardInfo.setCardNo(cardno);
				cardInfo.setCardUsr(cardUsr);
				result = true;
			}
		}
		return result;
	}

	/**
	 * Returns true at the first text that is empty or one character long. For example, ("工商银行",
	 * "张") gives true because "张" has length 1. With no arguments it returns false.
	 */
	private boolean isHasNull(String... texts) {
		boolean result = false;
		for (String text : texts) {
			if (TextUtils.isEmpty(text) || text.length() < 2) {
				result = true;
				break;
			}
		}
		return result;
	}

	private void doNextStep() {
		// When isNetWorkAvailable() is false, this method sends nothing. On a server failure the
		// user stays on the form with the response description shown.
		if (isNetWorkAvailable()) {
			NetHTTPClient.getInstance().bindOneBankCard(this, true, "",
					cardInfo, new INetCallBack() {
						@Override
						public void onFinish(ResponseData response) {
							if (response.isSuccess()) {
								Intent intent = new Intent(
										AddOneBankCardActivity.this,
										BankCardListActivity.class);
								startActivity(intent);
								AddOneBankCardActivity.this.finish();
							} else {
								showToast(response.getRspDesc());
							}
						}
					});
		}
	}

	/**
	 * Replaces GlobalInfo's user with the server copy, adding the share URL, score and driver text
	 * taken from the response. The error toast is shown only while isOnCreate holds. Successful
	 * responses that are not UserInfoRes are ignored.
	 */
	private void getUserInfo() {
		if (isNetWorkAvailable()) {
			NetHTTPClient.getInstance().getUserInfo(getActivity(), false, "",
					GlobalInfo.getInstance().getUserId(), new INetCallBack() {
						@Override
						public void onFinish(ResponseData response) {
							if (response.isSuccess()) {
								if (response instanceof UserInfoRes) {
									UserInfoRes res = (UserInfoRes) response;
									User user = res.getUsr();
									user.setShareUrl(res.getShareUrl());
									user.setUsrScore(res.getUserScore());
									user.setRegDirverDesc(res
											.getRegDriverDesc());
									if (user != null) {
										GlobalInfo.getInstance()
												.setUser(user);
										GlobalInfo.getInstance().setInvitaCode(
												user.getInvatiCode());
									}

									// The field is filled and locked only when the server has a
									// real name. Otherwise it stays editable, as set in initUI().
									String realName = user.getRealName();
									if (!TextUtils.isEmpty(realName)) {
										ed_user_name.setText(realName);
										ed_user_name.setEnabled(false);
									}
								}
							} else {
								if (isOnCreate) {
									showToast(response.getRspDesc());
								}
							}
						}
					});
		}
	}
}
