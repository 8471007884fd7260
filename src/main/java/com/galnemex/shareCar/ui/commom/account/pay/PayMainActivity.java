/*
 * Shows how an order's amount is split between a coupon, the account balance and an external
 * payment channel, then starts the payment. initData reads the Order and Account from the intent,
 * and showPayPanel works out the remainder and chooses a default payType. The user can switch
 * payType through PayTypeChooseActivity. The next button then maps payType and hasUseAccount to
 * the PayType sent to doGenerateTN. The response either starts the Zhifubao flow through the
 * inherited startPay, sends a request through the WeChat SDK, opens UnionPayBaseActivity, or
 * completes an account-balance payment.
 */
package com.galnemex.shareCar.ui.commom.account.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.beanMode.Account;
import com.galnemex.frame.beanMode.Order;
import com.galnemex.frame.beanRes.TNRes;
import com.galnemex.frame.beanType.OperaSuccessType;
import com.galnemex.frame.beanType.PayType;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.frame.utils.FrameHelp;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppGlobal;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.vendor.share.SharePanel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 在线支付(普通支付-支付宝支付))
 */
public class PayMainActivity extends PayUseZhifubaoActivity {
	private LinearLayout linearCoupon, linearAccount, linearUnionPay;
	private TextView tvNeedPay, tvCouponPay, tvUserAmount, tvAountPay, tvRealPay;
	/**
	 * Prefix for deduction amounts, so 1200 fen is shown as "- 12.00".
	 */
	private String SINGLE_SUB = "- ";

	private Order order;
	private Account userAccount;
	private PayType payType;
	/**
	 * Set by showPayPanel when the balance covers part or all of the order; doNextStep uses it to
	 * pick the combined "ePayUnionBy" types.
	 */
	private boolean hasUseAccount = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_main);

		initUI();
		initData();

		/** 设置标题名称 **/
		setTitle("在线支付");
	}

	@Override
	protected void initUI() {
		super.initUI();
		initActionBar();

		linearCoupon = (LinearLayout) findViewById(R.id.linear_coupon);
		linearAccount = (LinearLayout) findViewById(R.id.linear_account);
		linearUnionPay = (LinearLayout) findViewById(R.id.linear_union_pay);

		tvNeedPay = (TextView) findViewById(R.id.tv_order_need_pay);
		tvCouponPay = (TextView) findViewById(R.id.tv_coupon_pay);
		tvUserAmount = (TextView) findViewById(R.id.tv_user_amount);
		tvAountPay = (TextView) findViewById(R.id.tv_amount_pay);
		tvRealPay = (TextView) findViewById(R.id.tv_final_need_pay);

		// viewClick is a field initializer, so it already exists when initUI runs inside onCreate.
		setViewClickListener(viewClick, R.id.linear_choose_pay, R.id.btn_do_next);
	}
	
	@Override
	protected void initData() {
		/** 获取 account/order info **/
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no order to pay, so the screen closes at once.
		if(bundle == null){
			showToast("订单不存在");
			finish();
		}else{
			order = (Order) bundle.getSerializable("order");
			userAccount = (Account) bundle.getSerializable("accountInfo");
			// Amounts are in fen; the order and account extras must both be present, or these
			// getters fail.
			showPayPanel(order.getOrderAmount(), order.getCouponAmount(), userAccount.getAmount());
		}
	}
	
	/**
	 * Worked case: order 5000, coupon 1200 and balance 1000 give a remainder of 3800 and then
	 * 2800, so "28.00" is shown and payType becomes ePayByZhifubao. With a balance of 5000
	 * instead, the balance line shows "- 38.00", the total shows "0.00", and the method returns
	 * early with payType ePayByAccount.
	 */
	private void showPayPanel(long orderAmount, long coupontAmount, long accountAmount) {
		// 订单金额
		if(orderAmount <= 0){
			showToast("数据异常");
			finish();
			return;
		}
		long needPayAmount = 0;
		needPayAmount = orderAmount;
		String needPay = longToStr(orderAmount);
		tvNeedPay.setText(needPay);
		tvRealPay.setText(needPay);

		// needPayAmount still equals orderAmount here and orderAmount is known to be positive, so
		// only a zero coupon hides this row.
		if (coupontAmount == 0 || needPayAmount == 0) {
			linearCoupon.setVisibility(View.GONE);
		} else {
			linearCoupon.setVisibility(View.VISIBLE);

			payType = PayType.ePayByAccount;
			tvCouponPay.setText(SINGLE_SUB + longToStr(coupontAmount));
			long couponOver = orderAmount - coupontAmount;// 使用优惠券后剩余金额
			// When the coupon covers the whole order, the balance and channel sections keep their
			// layout defaults and payType stays ePayByAccount.
			if (couponOver <= 0) {
				tvRealPay.setText("0.00");
				return;
			} else {
				tvRealPay.setText(longToStr(couponOver));
				needPayAmount = couponOver;
			}
		}

		// Only the amount left after the coupon is compared against the balance.
		if (accountAmount == 0 || needPayAmount == 0) {
			linearAccount.setVisibility(View.GONE);
			hasUseAccount = false;
		} else {
			linearAccount.setVisibility(View.VISIBLE);
			
			hasUseAccount = true;
			payType = PayType.ePayByAccount;
			tvUserAmount.setText(getString(R.string.show_user_amount, longToStr(accountAmount)));

			long accountOver = needPayAmount - accountAmount;// 使用账户余额剩余金额
			// When the balance covers the remainder, only needPayAmount is shown as deducted, not
			// the full balance.
			if (accountOver <= 0) {
				tvAountPay.setText(SINGLE_SUB + longToStr(needPayAmount));
				tvRealPay.setText("0.00");
				return;
			} else {
				tvAountPay.setText(SINGLE_SUB + longToStr(accountAmount));
				tvRealPay.setText(longToStr(accountOver));
				needPayAmount = accountOver;
			}
		}

		// Reached only when money is still owed, so the external channel row is shown and defaults
		// to ePayByZhifubao.
		if (needPayAmount <= 0) {
			linearUnionPay.setVisibility(View.GONE);
		} else {
			payType = PayType.ePayByZhifubao;
			linearUnionPay.setVisibility(View.VISIBLE);
		}
	}
	
	/** 选择支付方式 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case IntentResult.RS_CHOOSE_PAYTYPE:
				if (data != null) {
					// PayTypeChooseActivity returns both the type and the display texts for the
					// channel row.
					PayType type = (PayType) data.getSerializableExtra("payType");
					String[] typeExts = data.getStringArrayExtra("payTypeExts");
					selectedPayType(type, typeExts);
				}
				break;
			}
		}
	}

	/** 选择支付方式回调 **/
	@SuppressWarnings("deprecation")
	private void selectedPayType(PayType type, String[] typeExts) {
		if (type == null) {
			return;
		}
		ImageView ivIcon = (ImageView) linearUnionPay.findViewById(R.id.iv_zhifubao_icon);
		TextView tvTitle = (TextView) linearUnionPay.findViewById(R.id.tv_zhifubao_title);
		TextView tvContent = (TextView) linearUnionPay.findViewById(R.id.tv_zhifubao_content);

		// typeExts needs at least three entries: an icon resource id as a decimal string, then a
		// title and a content text.
		ivIcon.setImageResource(Integer.valueOf(typeExts[0]));
		tvTitle.setText(typeExts[1]);
		tvContent.setText(typeExts[2]);

		payType = type;
	}

	/**
	 * 分转元 2 double
	 * 
	 * @param fenvalue
	 * @return String
	 */
	private String longToStr(long fenvalue) {
		// Divides by 100.00 so the fen amount becomes a yuan value, e.g. 1234 becomes 12.34,
		// before FrameHelp.getDouble2 formats it.
		return FrameHelp.getDouble2(fenvalue / 100.00);
	}
	
	/**
	 * Sends the current payType and order number to the chooser so it can show the current choice.
	 */
	private View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.linear_choose_pay:// 选择支付
				Intent intent = new Intent(PayMainActivity.this, PayTypeChooseActivity.class);
				intent.putExtra("payType", payType);
				intent.putExtra("orderNo", order.getOrderNo());
				startActivityForResult(intent, IntentResult.RS_CHOOSE_PAYTYPE);
				break;
			case R.id.btn_do_next:// 下一步
				doNextStep();
				break;
			}
		}
	};

	/** 执行下一步(支付) **/
	protected void doNextStep() {
		// With no network, or no payType because the panel closed early, the tap does nothing.
		if (!isNetWorkAvailable() || payType == null) {
			return;
		}
		switch (payType) {
		case ePayByChinaUnionPay:// 支付：银联支付
			// When the balance is also used, the channel's combined type is requested so the
			// server splits the charge.
			if (hasUseAccount) {
				getPayForInfomation(PayType.ePayUnionByChinaUnionPay);
			} else {
				getPayForInfomation(PayType.ePayByChinaUnionPay);
			}
			doMobileAgentent(getActivity(), "lv1_pay_union_count");
			break;
		case ePayByWeiXin:// 支付：微信支付
			if (hasUseAccount) {
				getPayForInfomation(PayType.ePayUnionByWeiXin);
			} else {
				getPayForInfomation(PayType.ePayByWeiXin);
			}
			doMobileAgentent(getActivity(), "lv1_pay_weixin_count");
			break;
		case ePayByZhifubao:// 支付：支付宝支付
			if (hasUseAccount) {
				getPayForInfomation(PayType.ePayUnionByZhifubao);
			} else {
				getPayForInfomation(PayType.ePayByZhifubao);
			}
			doMobileAgentent(getActivity(), "lv1_pay_zhifubao_count");
			break;
		// Balance-only payment sends no analytics event here; it sends one only on success.
		case ePayByAccount:// 账户余额支付
			getPayForInfomation(PayType.ePayByAccount);
			break;
		default:
			break;
		}
	}

	/** 获取支付信息 **/
	private void getPayForInfomation(final PayType type) {
		// The server returns the data for the chosen channel, which decides the branch below.
		NetHTTPClient.getInstance().doGenerateTN(getActivity(), true , "正在获取支付信息...", order.getOrderNo(), type.getValue(), new INetCallBack() {
			@SuppressWarnings("deprecation")
			@Override
			public void onFinish(ResponseData response) {
				if (response.isSuccess()) {
					if (response instanceof TNRes) {
						TNRes res = (TNRes) response;
						// The order number, pay type and share values are stored in static fields
						// before leaving this screen.
						PayReceiveResult.LAST_PAY_FOR_ORDER_NO = order.getOrderNo();
						PayReceiveResult.LAST_PAY_TYPE = type;
						SharePanel.redShareAmount = res.getRedAmount();
						SharePanel.redShareContent = res.getRedContent();
						SharePanel.redShareUrl = res.getRedUrl();
						
						// The Zhifubao and UnionPay branches finish this activity after handing
						// off.
						if (type == PayType.ePayByZhifubao || type == PayType.ePayUnionByZhifubao) {// 支付宝支付/联合支付
							showToast("跳转到支付宝...");
							startPay(order, res.getZhifubaoOd());
							getActivity().finish();
						} else if (type == PayType.ePayByWeiXin || type == PayType.ePayUnionByWeiXin) {// 微信支付/联合支付
								IWXAPI wxRequest = WXAPIFactory.createWXAPI(
										getActivity(), res.getAppId());
								wxRequest.registerApp(res.getAppId());
								// If WeChat is missing or can't pay, a toast is shown and this
								// screen stays open so another channel can be chosen.
								if (!wxRequest.isWXAppInstalled()) {
									showToast("没有安装微信");
								} else if (!wxRequest.isWXAppSupportAPI()) {
									showToast("当前微信版本不支持支付功能");
								} else {
									PayReq req = new PayReq();
									AppGlobal.WX_RELEASE_APPID = res.getAppId();
									req.appId = res.getAppId();
									req.partnerId = res.getPartnerId();
									req.prepayId = res.getPrepayId();
									req.nonceStr = res.getNonceStr();
									req.timeStamp = res.getTimeStamp();
									// The server's package value is sent with a "Sign=" prefix.
									req.packageValue = "Sign="+ res.getPackageValue();
									req.sign = res.getSign();
									wxRequest.sendReq(req);
									getActivity().finish();
								}
						} else if (type == PayType.ePayByChinaUnionPay || type == PayType.ePayUnionByChinaUnionPay) {// 银联支付/联合支付
							Intent intent = new Intent(getActivity(), UnionPayBaseActivity.class);
							intent.putExtra("TN", res.getUnionTNNum());
							startActivity(intent);
							getActivity().finish();
						} else if (type == PayType.ePayByAccount) {// 账户余额支付
							// 支付成功
							doMobileAgentent(getActivity(), "lv1_pay_account_suss");
							// Balance payment needs no external app, so a successful response is
							// treated as the finished payment.
							operaSuccess(OperaSuccessType.eTypePayfor, true);
						}
					}
				} else {
					showToast(response.getRspDesc());
				}
			}
		});
	}
}
