/*
 * Drives an order's online payment screen: it reads the order and account from the launching
 * intent, shows the amount due, lets the user pick a coupon and a payment channel, then asks the
 * server for payment data and hands it to that channel. selectedPayType keeps the payType field
 * and the checked icon in step, and the isUseAmountPay flag, which a subclass sets before
 * onCreate, forces account payment when true. A chosen coupon returns through onActivityResult as
 * couponId, which is sent with the payment request. A separate confirmation path reports offline
 * payment to the server.
 */
package com.galnemex.shareCar.ui.commom.account.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.beanMode.Account;
import com.galnemex.frame.beanMode.Coupon;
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
import com.galnemex.shareCar.ui.commom.account.coupon.CouponListOrderActivity;
import com.galnemex.shareCar.widget.MyAlertDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 使用 微信\银联\愿走券 支付
 *
 */
public class PayUseBaseActivity extends PayUseZhifubaoActivity {

	//最近选中的支付方式勾选图片
	protected ImageView lastClickImage;
	
	//选择支付方式的面板
	private LinearLayout linearChoosePay;	
	protected int payAccount = 0;
	protected int payAmount = 0;
	//是否使用现金支付 默认是这种
	protected boolean isUseAmountPay = true;
	/**
	 * Channel used by doNextStep; only selectedPayType writes it, so it stays unset until that
	 * method has run.
	 */
	private PayType payType;
	
	protected Order order;
	protected Account userAccount; 
	/**
	 * Id of the chosen coupon, sent to the server with the payment request; an empty value means
	 * no coupon is applied.
	 */
	private String couponId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
		initData();
		setTitle("在线支付");
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		// Routes the inherited next control to the offline-payment confirmation dialog and labels
		// it as cash payment.
		nextListener=viewClickPayOffline;
		initActionBar();
		next.setText("现金支付");
		//初始化支付界面
		linearChoosePay = (LinearLayout) findViewById(R.id.linear_choose_pay_panel);
		//设置单击事件
		setViewClickListener(viewClick, R.id.btn_do_next, R.id.linear_coupon);			
	}
	
	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no order to pay, so the user is told and the screen is closed.
		if (bundle == null) {
			showToast("订单不存在");
			finish();
		}else {
			//设置所有的金额
			order = (Order) bundle.getSerializable("order");			
			userAccount = (Account) bundle.getSerializable("accountInfo");			
		}
	}
	
	/**
	 * 使用现金支付的，UI界面显示
	 */
	protected void useAmountPay() {
		TextView tvNeedAllPay = (TextView) findViewById(R.id.tv_need_all_pay);
		TextView tvUserAount = (TextView) findViewById(R.id.tv_user_amount);
		TextView tvRealPay = (TextView) findViewById(R.id.tv_real_pay);
		// Before any coupon is chosen, both the amount due and the real payment show the full
		// order amount.
		tvNeedAllPay.setText(order.getUIOrderAmount());
		
		//界面有账户余额显示时，显示账户金额
		if(tvUserAount!=null){
			tvUserAount.setText(getString(R.string.show_user_amount, userAccount.getUIAmount()));
		}
		tvRealPay.setText("￥"+order.getUIOrderAmount());
		
		// In cash mode this fixes the account channel. In third-party mode it hides the channel
		// panel and returns, so useWeixinPay must pick a channel afterwards.
		selectedPayType(PayType.ePayByAccount);
	}
	
	/**
	 * 使用第三方支付页面UI显示
	 */
	protected void useWeixinPay(){
		
		useAmountPay();
		setViewClickListener(viewClick, R.id.linear_zhifubao_pay,R.id.linear_weixin_pay, R.id.linear_union_pay);		
		// Shows the panel again with the Zhifubao option checked as the default.
		selectedPayType(PayType.ePayByZhifubao);
	}
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from cancelled or failed child screens are ignored.
		if (resultCode != RESULT_OK) return;
		
		switch (requestCode) {
		case IntentResult.RS_CHOOSE_COUPON:
			if (data!=null) {				
				Coupon coupon = (Coupon) data.getSerializableExtra("couponInfo");
				selectedCoupon(coupon);
			}			
			break;

		default:
			break;
		}
	}
	
	/**
	 * 选择使用优惠券逻辑
	 * @param coupon
	 */
	private void selectedCoupon(Coupon coupon) {
		// A null coupon clears any earlier choice.
		if (coupon == null) {
			showToast("该优惠券暂无法使用");
			couponId = "";
			return;
		} 
		
		TextView tvRealPay = (TextView) findViewById(R.id.tv_real_pay);
		TextView tvCoupon = (TextView) findViewById(R.id.tv_coupon);
		
		// A zero-amount coupon counts as no coupon: the full order amount is shown again and the
		// default third-party channel is reselected.
		if (Long.valueOf(coupon.getAmount())==0) {			
			tvCoupon.setText("未使用优惠券");
			tvRealPay.setText("￥"+order.getUIOrderAmount());
			couponId = "";
			
			//判定，支付方式，是否使用银联、微信支付			
			selectedPayType(PayType.ePayByZhifubao);
			return ;
		}
		

		couponId=coupon.getCouponId();
		tvCoupon.setText(coupon.getUIAmount()+"元优惠券");
		// Amounts are in hundredths of the shown unit. An order of 2500 with a 1000 coupon leaves
		// 1500, which is divided by 100 to 15.0 before FrameHelp formats it.
		Long actualAmount= order.getOrderAmount()-coupon.getAmount();
		
		//不需要任何支付了
		if (actualAmount<=0) {
			actualAmount=0l;
			selectedPayType(PayType.ePayByAccount);
		}else {
			//判定，支付方式，是否使用银联、微信支付
			selectedPayType(PayType.ePayByZhifubao);
		}
		tvRealPay.setText("￥"+FrameHelp.getDouble2(actualAmount/100f));		
	}
	
	/**
	 * 选择使用支付方式 
	 * */
	private void selectedPayType(PayType payType) {
		if (isUseAmountPay) {
			//用户只能使用现金来支付
			this.payType = PayType.ePayByAccount;
		}else {
			this.payType = payType;
			int resId = 0;
			// Only the three third-party channels show the panel. ePayByAccount or any other value
			// hides it and leaves the checked icon as it was.
			switch (payType) {
			case ePayByZhifubao:
				linearChoosePay.setVisibility(View.VISIBLE);
				resId=R.id.iv_zhifubao_select;
				break;
			case ePayByWeiXin:
				linearChoosePay.setVisibility(View.VISIBLE);
				resId=R.id.iv_winxin_select;
				break;
			case ePayByChinaUnionPay:
				linearChoosePay.setVisibility(View.VISIBLE);
				resId=R.id.iv_union_select;
				break;
			default:
				linearChoosePay.setVisibility(View.GONE);
				return;
			}
			// Unchecks the previously checked icon so that only the new one shows as checked.
			if (lastClickImage!=null) {lastClickImage.setImageResource(R.drawable.i_ico_checked_no);}
			ImageView ivChecked = (ImageView) findViewById(resId);
			ivChecked.setImageResource(R.drawable.i_ico_checked_yes);
			lastClickImage=ivChecked;
		}
	}
	
	/**
	 * 按所选的支付方式开始支付
	 */
	protected void doNextStep() {
		if (!isNetWorkAvailable()) return;
		switch (payType) {
		case ePayByChinaUnionPay:
			// Third-party channels send 0 as the account amount and the full order amount as the
			// third-party amount; the coupon travels only as couponId.
			getPayForInfomation(PayType.ePayByChinaUnionPay, 0, order.getOrderAmount());
			doMobileAgentent(getActivity(), "lv1_pay_union_count");
			break;
		case ePayByWeiXin:
			getPayForInfomation(PayType.ePayByWeiXin, 0, order.getOrderAmount());//注意微信支付金额
			doMobileAgentent(getActivity(), "lv1_pay_weixin_count");
			break;
		case ePayByZhifubao:
			getPayForInfomation(PayType.ePayByZhifubao, 0,  order.getOrderAmount());
			doMobileAgentent(getActivity(), "lv1_pay_zhifubao_count");
			break;
		case ePayByAccount:
			// Account payment swaps the two amounts.
			getPayForInfomation(PayType.ePayByAccount, order.getOrderAmount(), 0);//注意现金支付金额
			break;
		default:
			break;
		}
		// Counted whenever a coupon is attached, as soon as the request is sent and before its
		// result arrives.
		if (!TextUtils.isEmpty(couponId)) {
			doMobileAgentent(getActivity(), "lv1_account_out_success");
		}
	}
	
    /**
     * 获取到后台的订单签名信息 
     * @param payType 支付类型 
     * @param galnemexAmount  愿走币支付金额  
     * @param weixinAccout   第三方支付金额  
     * */
    private void getPayForInfomation(final PayType payType,final int galnemexAmount ,final int weixinAccout){
    // doGenerateTN shows a progress message and calls back with the server's payment data. Only a
    // successful TNRes is acted on; any other successful response does nothing.
    NetHTTPClient.getInstance().doGenerateTN(getActivity(), true, "正在获取支付信息...", this.order.getOrderNo(), galnemexAmount,payType,weixinAccout,couponId,
				new INetCallBack() {			
			@Override
			public void onFinish(ResponseData response) {
				
				if (response.isSuccess()) {
					if (response instanceof TNRes) {
						TNRes res = (TNRes) response;
						if (payType == PayType.ePayByZhifubao) {
							showToast("跳转到支付宝...");
                            // The Zhifubao payment is handed to the inherited startPay, and this
                            // screen closes.
                            startPay(PayUseBaseActivity.this.order,res.getZhifubaoOd());
                            getActivity().finish();
						}else if (payType == PayType.ePayByWeiXin) {
							// The app id comes from the server response, so WeChat is registered
							// again on each request.
							IWXAPI api=WXAPIFactory.createWXAPI(getActivity(), res.getAppId());
							api.registerApp(res.getAppId());
							// If WeChat is missing or too old, the screen stays open so the user
							// can pick another channel.
							if (!api.isWXAppInstalled()) {
                                showToast("没有安装微信");
                            }else if (!api.isWXAppSupportAPI()) {
                                showToast("当前微信版本不支持支付功能");
                            } else {	
                                PayReq req = new PayReq();
            					// Kept in a static field shared across the app.
            					AppGlobal.WX_RELEASE_APPID = res.getAppId();
                                req.appId = res.getAppId();
                                req.partnerId =res.getPartnerId();
                                req.prepayId = res.getPrepayId();
                                req.nonceStr = res.getNonceStr();
                                req.timeStamp = res.getTimeStamp();
                                // The server's package value is sent with a Sign= prefix.
                                req.packageValue = "Sign="+res.getPackageValue()+"";
                                req.sign = res.getSign();
                                api.sendReq(req);
                                getActivity().finish();
                            }
						}else if (payType == PayType.ePayByChinaUnionPay) {
							   // Union payment continues in UnionPayBaseActivity, with the
							   // transaction number passed in the TN extra.
							   Intent intent =new Intent(getActivity(), UnionPayBaseActivity.class);
							   intent.putExtra("TN", res.getUnionTNNum());
							   startActivity(intent);
							   getActivity().finish();
						}else if (payType==PayType.ePayByAccount) {
							
							// Account payment does not close the screen here; success is reported
							// through the inherited operaSuccess.
							doMobileAgentent(getActivity(), "lv1_pay_account_suss");
							operaSuccess(OperaSuccessType.eTypePayfor,true);						
						}												
					}
				}else {
					showToast(response.getRspDesc());
				}				
			}
		});
    }
	
	/**
	 * 单击事件
	 */
	private OnClickListener viewClick = new OnClickListener() {		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_do_next:
				doNextStep();
				break;
				
			case R.id.linear_coupon:
				// Opens the coupon list for this order number; the choice comes back through
				// onActivityResult.
				Intent intent = new Intent(PayUseBaseActivity.this, CouponListOrderActivity.class);
				intent.putExtra("text", order.getOrderNo());
				startActivityForResult(intent, IntentResult.RS_CHOOSE_COUPON);
				break;
				
			// The three channel rows only change the selection; payment starts from btn_do_next.
			case R.id.linear_zhifubao_pay:
				selectedPayType(PayType.ePayByZhifubao);
				break;
			case R.id.linear_weixin_pay:
				selectedPayType(PayType.ePayByWeiXin);
				break;
			case R.id.linear_union_pay:
				selectedPayType(PayType.ePayByChinaUnionPay);
				break;
			default:
				break;
			}
		}
	};
	
	private OnClickListener viewClickPayOffline =new OnClickListener() {		
		@Override
		public void onClick(View v) {
			
			    // Asks for confirmation before telling the server that the order was paid offline.
			    final MyAlertDialog dialog = new MyAlertDialog(getActivity());
				dialog.show("消息提示", "确认已线下付款?", new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// order is null when initData found no extras.
						if (order == null) {
							showToast("订单不存在");
						}else {							
							NetHTTPClient.getInstance().payForOffLine(getActivity(), true, "",
									order.getOrderNo(), new INetCallBack() {
								@Override
								public void onFinish(ResponseData response) {
									if(response.isSuccess()){
										// The screen closes only on success. A failure shows the
										// server's message and leaves the screen open.
										doMobileAgentent(getActivity(), "lv1_pay_off_line_suss");
										finish();
									}else
										showToast(response.getRspDesc());								
								}
							});
						}
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		}
	};
}
