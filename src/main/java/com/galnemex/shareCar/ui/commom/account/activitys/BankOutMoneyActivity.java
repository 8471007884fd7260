/*
 * Withdraws the account's whole withdrawable balance to one bank card, with the card and Account
 * passed in the Intent by BankCardListActivity. The button first checks the remaining weekly draw
 * count and the amount. It then opens a verification dialog, hands that dialog's code buttons to
 * BaseVCodeActivity and calls doVerfCode(false). getVCode() sends the pre-withdrawal code request.
 * Confirming with a non-empty code calls doNextStep(), which submits amount, code and card id and,
 * on success, opens AccountOutSuccess with a summary text and finishes this screen.
 */
package com.galnemex.shareCar.ui.commom.account.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.Account;
import com.galnemex.frame.beanMode.BankCardInfo;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.types.VoiceCodeType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.toolactivity.BaseVCodeActivity;
import com.galnemex.shareCar.utils.Utility;
import com.galnemex.shareCar.widget.MyAlertDialog;
import com.galnemex.shareCar.widget.WithClearEditText;

public class BankOutMoneyActivity extends BaseVCodeActivity {
	private LinearLayout linearContainer;
	private WithClearEditText ed_bank_money;
	private TextView tv_user_out_count, tv_user_amount;
	private Button btn_do_next;
	/**
	 * Holds the code last entered in the dialog and is read by doNextStep().
	 */
	private String vcode = "";
	BankCardInfo cardInfo;
	Account account;
	/**
	 * Display form of the withdrawn amount, captured in isCheckRight() and used only in the
	 * success message.
	 */
	private String amountStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_account_bankout);
		initUI();
		initData();
		setTitle("余额提现");
	}

	@Override
	protected void initUI() {
		super.initUI();
		super.initActionBar();
		linearContainer = (LinearLayout) findViewById(R.id.linear_panel_container);
		ed_bank_money = (WithClearEditText) findViewById(R.id.edc_bank_money);
		tv_user_out_count = (TextView) findViewById(R.id.tv_user_out_count);
		tv_user_amount = (TextView) findViewById(R.id.tv_user_amount);
		btn_do_next = (Button) findViewById(R.id.btn_do_next);
		btn_do_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no draws left, only a single-button notice appears, and neither the amount
				// check nor the code request runs.
				if (account.getDrawCount() <= 0) {
					final MyAlertDialog dialog = new MyAlertDialog(
							BankOutMoneyActivity.this,
							MyAlertDialog.AlertStyle.styleSingle);
					dialog.show("消息提示", "本周提现次数已用完，请下周操作!",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
				} else if (isCheckRight()) {
					final MyAlertDialog dialog = new MyAlertDialog(
							BankOutMoneyActivity.this,
							MyAlertDialog.AlertStyle.styleVercode);
					// The code input accepts digits only and at most 4 of them.
					final EditText edInput = dialog.getEditText();
					edInput.setHint("输入验证码");
					edInput.setInputType(InputType.TYPE_CLASS_NUMBER);
					edInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							4) });
					// The dialog's SMS and voice buttons are given to the base class, which drives
					// them with the texts and colors returned by the overrides below.
					BankOutMoneyActivity.this
							.setBtnRetry(dialog.getBtnVcode());
					BankOutMoneyActivity.this
							.setBtnVoiceCheckCode(dialog.getBtnVoiceCode());
					dialog.show("安全验证", "验证码发送至注册手机,请查看确认",
							"确认提现", "取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The dialog stays open on an empty code. It closes only after
									// doNextStep() has been called.
									vcode = edInput.getText().toString();
									if (TextUtils.isEmpty(vcode)) {
										showToast("请输入验证码");
									} else {
										doNextStep();
										dialog.dismiss();
									}
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
					doVerfCode(false);
				}
			}
		});
		ed_bank_money.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		Utility.showKeyBoard(ed_bank_money.getEditText());
	}

	@Override
	protected void initData() {
		super.initData();
		cardInfo = (BankCardInfo) getIntent().getSerializableExtra("bankCard");
		account = (Account) getIntent().getSerializableExtra("accountInfo");
		// Both the label and the amount field show getUIHolderAmount(). The field is then disabled
		// and its clear button hidden, so the decimal input type set in initUI() never lets the
		// user change the amount.
		tv_user_amount.setText(account.getUIHolderAmount() + "元");// 可提现金额
		ed_bank_money.setText(account.getUIHolderAmount());
		ed_bank_money.getEditText().setEnabled(false);
		ed_bank_money.getButtonClear().setVisibility(View.GONE);
		// The formatted string is passed through Html.fromHtml, so markup in the resource is
		// rendered around the draw count.
		tv_user_out_count.setText(Html.fromHtml(getString(
				R.string.account_out_count_tip, account.getDrawCount())));
		createBankItem(cardInfo);
	}

	/**
	 * Adds one row to the container showing the bank name and the card's brief content from
	 * getBrifeContent().
	 */
	private void createBankItem(BankCardInfo card) {
		View view = getLayoutInflater().inflate(R.layout.single_bank_item, null);
		LinearLayout root = (LinearLayout) view.findViewById(R.id.linear_root);
		TextView tvname = (TextView) view.findViewById(R.id.tv_bank_name);
		TextView tvType = (TextView) view.findViewById(R.id.tv_bank_type);
		tvname.setText(card.getCardBank());
		tvType.setText(card.getBrifeContent());
		linearContainer.addView(view, root.getLayoutParams());
	}

	@Override
	public String getTimeText(int time) {
		return time + "s后重试";
	}

	@Override
	public String getRetryText() {
		return "重试";
	}

	@Override
	public int getBackgroundColor() {
		return R.color.color_orange;
	}

	@Override
	public int getObtaingColor() {
		return R.color.white;
	}

	@Override
	public int getObtainRetryColor() {
		return R.color.white;
	}

	/**
	 * Integer string sent to the server as the withdrawal amount, set only by a passing
	 * isCheckRight().
	 */
	private String amount = "";

	/**
	 * The amount is the integer part of getHoldAmount(), not what the field shows. For example,
	 * 5000.7 becomes 5000, which passes, and amount becomes "5000". A value of 4999 is rejected
	 * with the message about 50 yuan, and 0 or below is rejected as zero.
	 */
	private boolean isCheckRight() {
		boolean result = false;
		double outAmount = account.getHoldAmount().intValue();
		if (outAmount <= 0) {
			showToast("提现金额不能为0");
		} else if (outAmount < 5000) {
			showToast("提现金额应大于50元");
		} else if (outAmount > account.getHoldAmount().intValue()) {
			showToast("可提现金额不足");
		} else {
			amount = String.valueOf((int) outAmount);
			amountStr = account.getUIHolderAmount();
			result = true;
		}
		return result;
	}

	@Override
	protected void doNextStep() {
		if (isNetWorkAvailable()) {
			NetHTTPClient.getInstance().outMoneyOneBankCard(this, true, "",
					amount, vcode, cardInfo.getId(), new INetCallBack() {
						@Override
						public void onFinish(ResponseData response) {
							if (response.isSuccess()) {
								String text = "您已申请提现" + amountStr + "元到"
										+ cardInfo.getCardBank() + "尾号为"
										+ cardInfo.getCardNo()
										+ "的银行卡!\n\n预计会在5个工作日内到账!";
								Intent intent = new Intent(
										BankOutMoneyActivity.this,
										AccountOutSuccess.class);
								intent.putExtra("departText", text);
								startActivity(intent);
								BankOutMoneyActivity.this.finish();
							} else {
								showToast(response.getRspDesc());
							}
						}
					});
		}
	}

	@Override
	public VoiceCodeType getVoiceCodeType() {
		return VoiceCodeType.eWithdrawDepositVoiceCode;
	}

	@Override
	public String getMobile() {
		// Reads the mobile number from the cached GlobalInfo user, so a user must be cached while
		// this screen is in use.
		return GlobalInfo.getInstance().getUser().getMobile();
	}

	@Override
	protected int getDisabledCheckCodeButtonColor() {
		return R.color.dark_gray;
	}

	@Override
	protected void getVCode(String mobile) {
		// The mobile argument is not passed on, and the request carries no number. On failure
		// stopTimer() ends the retry countdown so a new code can be requested.
		NetHTTPClient.getInstance().outMoneyOneBankCardPreSendCode(this, true,
				"", new INetCallBack() {
					@Override
					public void onFinish(ResponseData response) {
						if (response.isSuccess()) {
							showToast("验证码已发送,请注意查收");
						} else {
							showToast(response.getRspDesc());
							stopTimer();
						}
					}
				});
	}

}
