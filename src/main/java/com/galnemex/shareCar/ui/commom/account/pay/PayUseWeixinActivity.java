/*
 * Opens the third-party payment screen, setting the layout and non-cash mode before the base setup
 * reads them.
 */
package com.galnemex.shareCar.ui.commom.account.pay;

import android.os.Bundle;

import com.galnemex.shareCar.R;

/**
 * 使用 微信\银联 支付
 */

public class PayUseWeixinActivity extends PayUseBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		 setContentView(R.layout.fragment_pay_use_weixin);
		 isUseAmountPay=false;
		 super.onCreate(savedInstanceState);
		 useWeixinPay();
	}
}
