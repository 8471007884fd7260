/*
 * Pays from the user's virtual-currency balance, setting the layout and isUseAmountPay before the
 * base onCreate, then calling useAmountPay.
 */
package com.galnemex.shareCar.ui.commom.account.pay;

import android.os.Bundle;

import com.galnemex.shareCar.R;

/**
 * 用户使用虚拟币支付
 * 
 */
public class PayUseAmountActivity extends PayUseBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_pay_use_amount);
		isUseAmountPay = true;
		super.onCreate(savedInstanceState);
		useAmountPay();
	}
}
