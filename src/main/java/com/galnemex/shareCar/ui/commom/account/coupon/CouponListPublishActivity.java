/*
 * Lets the user pick a coupon or coupon event for an order being placed, or add a coupon by its
 * code, and returns the choice to the caller as an activity result. initData reads the order's
 * OrderRoute from the intent and fills the two adapter-backed lists with what
 * CouponCalcula.checkCanUseCoupons and checkCanUseCouponEvent return from the source lists.
 * checkListSize then shows or hides each panel. Every exit sets RESULT_OK with "couponType" (-1
 * for none, 0 for a Coupon, 1 for a CouponEvent) and "couponInfo" holding the chosen object, or -1
 * for none.
 */
package com.galnemex.shareCar.ui.commom.account.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galnemex.frame.beanMode.Coupon;
import com.galnemex.frame.beanMode.CouponEvent;
import com.galnemex.frame.beanMode.OrderRoute;
import com.galnemex.frame.beanRes.CouponRes;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.account.adapter.CouponListEventPublishAdapter;
import com.galnemex.shareCar.ui.commom.account.adapter.CouponListPublishAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.widget.ListViewForScrollView;
import com.galnemex.shareCar.widget.MyAlertDialog;

import java.util.ArrayList;

/**
 * 下单时-选择代金券/活动
 */
public class CouponListPublishActivity extends BaseActivity {

	/** 下单参数 **/
	private OrderRoute publishParams = new OrderRoute();
	
	private Button btnCacel;
	private LinearLayout linear_tip;
	private ListViewForScrollView listViewCoupon;
	/**
	 * Backing list for adapterCoupon; it is filled in place, so the adapter only needs
	 * notifyDataSetChanged to show new rows.
	 */
	private ArrayList<Coupon> listCoupons;
	private CouponListPublishAdapter adapterCoupon;

	private ListViewForScrollView listViewCouponEvent;
	private ArrayList<CouponEvent> listEvents;
	private CouponListEventPublishAdapter adapterEvnet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_account_couponlist_publish);
		
		// initUI must run first, because it creates listCoupons, listEvents and their adapters,
		// which initData then fills.
		initUI();
		initData();
		
		/** 设置标题名称 **/
		setTitle("代金券/活动");
	}

	@Override
	protected void initUI() {
		super.initUI();
		
		// Opens an input dialog for a coupon code; its confirm button checks the code and its
		// cancel button only dismisses.
		nextListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final MyAlertDialog dialog = new MyAlertDialog(CouponListPublishActivity.this , MyAlertDialog.AlertStyle.styleInput);
				final EditText edit = dialog.getEditText();
				edit.setHint("代金券编号");
				
				dialog.show("请输入代金券编号",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String coupon = edit.getText().toString();
								// A blank code shows a toast and keeps the dialog open so the user
								// can retry.
								if(TextUtils.isEmpty(coupon)){
									showToast("请输入正确的代金券编号");
								}else{
									// addCoupons runs asynchronously, so the dialog closes before
									// the server has answered.
									addCoupons(coupon);
									dialog.dismiss();
								}
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
			}
		};
		
		super.initActionBar();
		next.setText("添加");
		
		linear_tip = (LinearLayout) findViewById(R.id.linear_center_tip);
		listViewCoupon = (ListViewForScrollView) findViewById(R.id.list_coupon);
		listCoupons = new ArrayList<Coupon>();
		adapterCoupon = new CouponListPublishAdapter(this, listCoupons);
		listViewCoupon.setAdapter(adapterCoupon);
		
		listViewCouponEvent = (ListViewForScrollView) findViewById(R.id.list_coupon_event);
		listEvents = new ArrayList<CouponEvent>();
		adapterEvnet = new CouponListEventPublishAdapter(this, listEvents);
		listViewCouponEvent.setAdapter(adapterEvnet);
		
		initListEvent();
		
		btnCacel = (Button) findViewById(R.id.btn_cacel);
		btnCacel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Choosing no coupon still returns RESULT_OK, with -1 in both extras so the caller
				// can tell it apart from a real selection.
				intent.putExtra("couponType", -1);
				intent.putExtra("couponInfo", -1);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		super.initData();

		Bundle bundle = getIntent().getExtras();
		// Without extras, publishParams keeps its empty default and the lists and panels stay as
		// initUI left them.
		if (bundle != null) {
			publishParams = (OrderRoute) bundle.getSerializable("publishParams");
			
			/** 代金券列表 **/
			listCoupons.addAll(CouponCalcula.checkCanUseCoupons( publishParams, CouponCalcula.getSourceCouponsList(), false));
			
			/** 代金券活动列表 **/
			listEvents.addAll(CouponCalcula.checkCanUseCouponEvent( publishParams, CouponCalcula.getSourceCouponListEvents(), false));
			
			checkListSize();
		}
	}
	
	/** 初始化监听事件 **/
	private void initListEvent() {
		listViewCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each listed coupon stays clickable, and isCanUse decides between returning it
				// and only explaining why it can't be used.
				Coupon coupon = (Coupon) parent.getItemAtPosition(position);
				if (coupon.isCanUse()) {
					Intent intent = new Intent();
					intent.putExtra("couponType", 0);
					intent.putExtra("couponInfo", coupon);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					String text = coupon.getIsCanNotUseDesc();
					// When the coupon has no reason text, a generic message is shown instead.
					if(TextUtils.isEmpty(text)){
						text = "该代金券暂时无法使用哦~";
					}
					showToast(text);
				}
			}
		});
		
		listViewCouponEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CouponEvent couponEvent = (CouponEvent) parent.getItemAtPosition(position);
				if (couponEvent.isCanUse()) {
					Intent intent = new Intent();
					// Type 1 tells the caller that couponInfo holds a CouponEvent, not a Coupon.
					intent.putExtra("couponType", 1);
					intent.putExtra("couponInfo", couponEvent);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					String text = couponEvent.getIsCanNotUseDesc();
					if(TextUtils.isEmpty(text)){
						text = "该代金券暂时无法使用哦~";
					}
					showToast(text);
				}
			}
		});
	}
	
	/** 检测列表 **/
	private void checkListSize(){
		// Adapters are refreshed before the visibility checks so the shown rows match the list
		// sizes tested below.
		adapterCoupon.notifyDataSetChanged();
		adapterEvnet.notifyDataSetChanged();
		
		// With both lists empty, only the tip is shown; otherwise each panel is hidden only when
		// its own list is empty, e.g. 0 coupons and 2 events shows just the events panel.
		if (listCoupons.size() == 0 && listEvents.size() == 0) {
			linear_tip.setVisibility(View.VISIBLE);
			findViewById(R.id.linear_bottom).setVisibility(View.GONE);
			findViewById(R.id.scrollView).setVisibility(View.GONE);
		} else {
			linear_tip.setVisibility(View.GONE);
			findViewById(R.id.linear_bottom).setVisibility(View.VISIBLE);
			findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
			
			if(listCoupons.size() == 0){
				findViewById(R.id.linear_coupons_panel).setVisibility(View.GONE);
			}else{
				findViewById(R.id.linear_coupons_panel).setVisibility(View.VISIBLE);
			}
			
			if(listEvents.size() == 0){
				findViewById(R.id.linear_couponEvents_panel).setVisibility(View.GONE);
			}else{
				findViewById(R.id.linear_couponEvents_panel).setVisibility(View.VISIBLE);
			}
		}
	}
	
	/** 添加代金券 **/
	private void addCoupons(String couponCode){
		// Without a network, the entered code is silently dropped and no request is made.
		if (!isNetWorkAvailable()) {
			return;
		}
		NetHTTPClient.getInstance().addOneCoupon(this, true , "", couponCode, new INetCallBack() {
			@SuppressWarnings("deprecation")
			@Override
			public void onFinish(ResponseData response) {
				if (response.isSuccess()) {
					CouponRes res = (CouponRes) response;
					// Server coupons are passed through the same checkCanUseCoupons filter as the
					// initial list before they are shown.
					listCoupons.addAll(CouponCalcula.checkCanUseCoupons( publishParams, res.getCoupons(), false));
					checkListSize();
					
					// The unfiltered coupons are also added to the list that getSourceCouponsList
					// returns, which initData reads when this screen next opens.
					CouponCalcula.getSourceCouponsList().addAll(res.getCoupons());
				} else {
					showToast(response.getRspDesc());
				}
			}
		});
	}
}
