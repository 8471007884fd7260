/*
 * Lists the coupons for one order and hands the one the user picks back to the caller. onCreate
 * builds the views before initData reads the order number from the "text" extra and fetches
 * coupons for it. A successful fetch, or adding a coupon by its 12-digit number, updates the
 * shared listCards list, sorts it by expiry, switches the empty tip and notifies the adapter.
 * Tapping a usable row or the cancel button ends the screen with RESULT_OK and a "couponInfo"
 * extra.
 */
package com.galnemex.shareCar.ui.commom.account.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.frame.beanMode.Coupon;
import com.galnemex.frame.beanRes.CouponListRes;
import com.galnemex.frame.beanRes.CouponRes;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.account.adapter.CouponListOrderAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 用户当前优惠券列表界面
 * 
 */
public class CouponListOrderActivity extends BaseActivity {

	private ListView listView;
	private CouponListOrderAdapter adapter;
	/**
	 * The adapter reads this same list, which is filled and sorted in place and never replaced, so
	 * the adapter always sees the current items.
	 */
	private ArrayList<Coupon> listCards;
	private Button btnCacel;
	private TextView tv_tip_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_user_account_couponlist_order);
		// initUI must run before initData, because the load callbacks use listCards, adapter and
		// tv_tip_text, which are created there.
		initUI();
		initData();
		setTitle("使用优惠券");
	}

	protected void initUI() {
		super.initUI();
		// Handler for the action bar's next button, labelled "添加" below, which opens an input
		// dialog for a coupon number.
		nextListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				final MyAlertDialog dialog = new MyAlertDialog(
						CouponListOrderActivity.this,
						MyAlertDialog.AlertStyle.styleInput);
				final EditText edit = dialog.getEditText();
				// The filter caps input at 12 characters and the check below needs at least 12, so
				// only exactly 12 digits are sent. For example, "12345" shows the error toast and
				// leaves the dialog open.
				edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
				edit.setHint("优惠券编号");
				edit.setInputType(InputType.TYPE_CLASS_NUMBER);
				dialog.show("请输入优惠券编号", new OnClickListener() {
					@Override
					public void onClick(View v) {
						String coupon = edit.getText().toString();
						if (!TextUtils.isEmpty(coupon) && coupon.length() >=12) {
							addOneCoupon(coupon);
							dialog.dismiss();
						} else {
							showToast("请输入正确的优惠券编号");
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
		super.initActionBar();
		next.setText("添加");
		tv_tip_text = (TextView) findViewById(R.id.tv_tip_text);
		listView = (ListView) findViewById(R.id.listView);
		listCards = new ArrayList<Coupon>();
		adapter = new CouponListOrderAdapter(this, listCards);
		listView.setAdapter(adapter);
		initListEvent();
		btnCacel = (Button) findViewById(R.id.btn_cacel);
		btnCacel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining a coupon still returns RESULT_OK, carrying a newly built Coupon whose
				// fields this code never sets.
				Coupon coupon = new Coupon();
				Intent intent = new Intent();
				intent.putExtra("couponInfo", coupon);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	protected void initData() {
		super.initData();
		// The order number comes in the "text" extra, and an empty one closes the screen before
		// any request is made.
		Bundle bundle = getIntent().getExtras();
		String orderNo = bundle.getString("text");
		if (TextUtils.isEmpty(orderNo)) {
			showToast("订单不存在");
			finish();
			return;
		}
		loadCoupons(orderNo);
	}

	/**
	 * 初始化列表事件
	 */
	private void initListEvent() {
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItemAtPosition goes through the adapter's getItem, so this is the Coupon at
				// that row of listCards.
				Coupon coupon = (Coupon) parent.getItemAtPosition(position);
				if (coupon.isCanUse()) {
					Intent intent = new Intent();
					intent.putExtra("couponInfo", coupon);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					showToast("该优惠券还未到使用时间哦~");
				}

			}
		});
	}

	/**
	 * Shows the tip text and hides the coupon container when listCards is empty, and does the
	 * reverse otherwise. It runs after each change to the list.
	 */
	private void checkListSize() {
		if (listCards.size() == 0) {
			tv_tip_text.setVisibility(View.VISIBLE);
			findViewById(R.id.linear_coupon).setVisibility(View.GONE);
		} else {
			tv_tip_text.setVisibility(View.GONE);
			findViewById(R.id.linear_coupon).setVisibility(View.VISIBLE);
		}
	}

	private void loadCoupons(String orderNo) {

		// Without network the request is skipped, and listCards stays as it is.
		if (!isNetWorkAvailable()) {
			return;
		}
		NetHTTPClient.getInstance().queryUserCounponOrder(this, true, "",
				orderNo, new INetCallBack() {
					@Override
					public void onFinish(ResponseData response) {
						if (response.isSuccess()) {
							// The list is cleared only on success, so a failed load keeps what was
							// shown and just toasts the server's message.
							listCards.clear();
							CouponListRes res = (CouponListRes) response;
							ArrayList<Coupon> counps = (ArrayList<Coupon>) res
									.getCoupons();
							// When the response has no coupon list, listCards stays cleared and
							// only the empty-state views are updated.
							if (counps != null && counps.size() >= 0) {
								listCards.addAll(counps);
								sortByTime(listCards);
								checkListSize();
								adapter.notifyDataSetChanged();
							} else {
								checkListSize();
							}
						} else {
							showToast(response.getRspDesc());
						}
					}
				});
	}

	private void addOneCoupon(String coupon) {
		if (!isNetWorkAvailable()) {
			return;
		}
		NetHTTPClient.getInstance().addOneCoupon(this, true, "", coupon,
				new INetCallBack() {
					@Override
					public void onFinish(ResponseData response) {
						if (response.isSuccess()) {
							CouponRes res = (CouponRes) response;
							// A Coupon is built from the response fields and appended to the local
							// list, so the whole list is not fetched again.
							Coupon con = new Coupon();
							con.setAmount(res.getAmount());
							con.setTitle(res.getTitle());
							con.setCouponId(res.getCouponId());
							con.setStartTime(res.getStartTime());
							con.setExpireTime(res.getExpireTime());
							listCards.add(con);
							sortByTime(listCards);
							checkListSize();
							adapter.notifyDataSetChanged();
						} else {
							showToast(response.getRspDesc());
						}
					}
				});

	}

	/**
	 * 按过期时间排序
	 * @param cards
	 */
	private void sortByTime(ArrayList<Coupon> cards) {
		// Sorts in place by the natural compareTo order of getExpireTime, smallest first. Both
		// load and add call it, so the list keeps this order after each change.
		Collections.sort(cards, new Comparator<Coupon>() {
			@Override
			public int compare(Coupon cp1, Coupon cp2) {
				return cp1.getExpireTime().compareTo(cp2.getExpireTime());
			}
		});

	}

}
