/*
 * Shows a list of complaint reasons and files a complaint against the other party of an order
 * passed in the intent. The intent's "isPassenger" flag picks the title, the tip and which reason
 * array to show. complains() turns that array into Complain rows, which ComplainAdapter draws with
 * a check mark. Row taps keep complainId and canDoNext in step, and tapping the last row opens a
 * free-text dialog instead of checking it. The confirmed submit button sends the chosen reason,
 * the free-text dialog sends code 0 with the typed message, and on success doComplain closes the
 * screen with RESULT_OK.
 */
package com.galnemex.shareCar.ui.commom.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.frame.beanMode.Order;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.widget.MyAlertDialog;

import java.util.ArrayList;

/**
 * 用户投诉
 */
public class UserComplainActivity extends BaseActivity {

	/**
	 * Overwritten in initData from the intent; true selects the driver-complaint title, tip and
	 * the passenger_complain reasons.
	 */
	private boolean isComplainDriver = true;
	/**
	 * Number of reasons; the last one, at position total - 1, acts as the free-text entry rather
	 * than a checkable reason.
	 */
	private int total;
	private ListView listview;
	private ComplainAdapter adapter;
	/**
	 * One-based reason code sent to the server, that is list position + 1; it starts at 1 to match
	 * the first row, which complains() pre-checks.
	 */
	private int complainId = 1;
	private Order order;
	/**
	 * Cleared when the free-text dialog is cancelled and set again by any row tap; the submit
	 * button refuses to proceed while it is false.
	 */
	private boolean canDoNext = true;
	private TextView complainTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_complain);
		// initUI must run first, because initData writes into complainTip and listview, which are
		// looked up there.
		initUI();
		initData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		super.initActionBar();
		listview = (ListView) findViewById(R.id.listview);
		complainTip = (TextView) findViewById(R.id.tv_complain_tip);
	}

	@Override
	protected void initData() {
		super.initData();
		setNextStep(R.string.submit_complain).setTextColor(getColor(R.color.color_white));
		// A missing extra defaults to false, so the passenger-complaint branch is shown.
		isComplainDriver = getIntent().getBooleanExtra("isPassenger", false);
		order = (Order) getIntent().getSerializableExtra("order");
		String[] array;
		if (isComplainDriver) {
			setTitle(R.string.title_complain_driver);
			complainTip.setText(R.string.tip_complain_driver);
			array = getResources().getStringArray(R.array.passenger_complain);
		} else {
			setTitle(R.string.title_complain_passenger);
			complainTip.setText(R.string.tip_complain_passenger);
			array = getResources().getStringArray(R.array.driver_complain);
		}
		total = array.length;
		adapter = new ComplainAdapter(UserComplainActivity.this, complains(array));
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				canDoNext = true;
				Complain complain = (Complain) parent.getAdapter().getItem(position);
				// A different row was tapped. With 5 reasons, tapping position 4 sets complainId
				// to 5, and notifyUpdate returns true because 4 + 1 equals the list size, so the
				// free-text dialog opens.
				if (complainId != position + 1) {
					complainId = complain.getId() + 1;
					if (adapter.notifyUpdate(complain)) {
						doCustomComplain();
					}
				} else {
					// Re-tapping the selected row only matters for the last one, so the free-text
					// dialog can be reopened after being cancelled.
					if (complainId == total) {
						doCustomComplain();
					}
				}
			}
		});
		findViewById(R.id.btn_do_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!canDoNext) {
					showToast("请选择投诉事由或点击填写！");
					return;
				}
				final MyAlertDialog alertDialog = new MyAlertDialog(getActivity(), MyAlertDialog.AlertStyle.styleNoTitle);
				alertDialog.setTextYes(getString(R.string.complain));
				alertDialog.show("", getString(R.string.alert_tip_complain), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						// Sends the one-based complainId with an empty message, as opposed to the
						// free-text path, which sends code 0.
						doComplain(isComplainDriver, order.getUserInfo().getId(), complainId,
								order.getOrderNo(), "");
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * Confirm rejects empty text; otherwise it sends code 0 with the text and dismisses the
	 * dialog. Back clears canDoNext, so submit stays blocked until another row is tapped.
	 */
	private void doCustomComplain() {
		final MyAlertDialog alertDialog = new MyAlertDialog(getActivity(), MyAlertDialog.AlertStyle.styleInput);
		alertDialog.show("确保投诉真实可信，我们将介入调查并给予处理", "", "投诉", "返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = alertDialog.getEditText().getText().toString();
				if (TextUtils.isEmpty(content)) {
					showToast("投诉不能为空");
				} else {
					doComplain(isComplainDriver, order.getUserInfo().getId(), 0, order.getOrderNo(), content);
					alertDialog.dismiss();
				}
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				canDoNext = false;
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * 去投诉
	 * 
	 * @param isComplainDriver
	 *            true 投诉车主 false投诉乘客
	 * @param userId
	 *            被投诉人ID
	 * @param complainId
	 *            投诉索引
	 * @param orderNo
	 *            订单编号
	 * @param msg
	 *            自定义投诉内容
	 */
	private void doComplain(boolean isComplainDriver, long userId, int complainId, String orderNo, String msg) {
		// When isNetWorkAvailable() is false, the request is skipped.
		if (isNetWorkAvailable()) {
			NetHTTPClient.getInstance().doComplain(UserComplainActivity.this, true, "", isComplainDriver,
					complainId, orderNo, msg, new INetCallBack() {

						@Override
						public void onFinish(ResponseData response) {
							if (response.isSuccess()) {
								showToast(R.string.tip_complain_suc);
								Intent data = new Intent();
								// RESULT_OK tells the caller that the complaint went through; the
								// Intent carries no extras.
								setResult(Activity.RESULT_OK, data);
								finish();
							} else {
								showToast(response.getRspDesc());
							}
						}
					});
		}
	}

	/**
	 * Ids equal positions 0..n-1 and only the first row starts checked; a null or empty array
	 * yields an empty list.
	 */
	private ArrayList<Complain> complains(String[] array) {
		ArrayList<Complain> list = new ArrayList<UserComplainActivity.Complain>();
		if (array != null && array.length > 0) {
			for (int i = 0; i < array.length; i++) {
				Complain complain;
				if (i == 0) {
					complain = new Complain(i, array[i], true);
				} else {
					complain = new Complain(i, array[i], false);
				}
				list.add(complain);
			}
			return list;
		}
		return list;
	}

	/**
	 * One reason row; notifyUpdate changes isChecked in place.
	 */
	class Complain {
		int id;
		String text;
		boolean isChecked;

		public Complain(int id, String text, boolean isChecked) {
			super();
			this.id = id;
			this.text = text;
			this.isChecked = isChecked;
		}

		public int getId() {
			return id;
		}

		public String getText() {
			return text;
		}

		public boolean isChecked() {
			return isChecked;
		}
	}

	class ComplainAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<Complain> array;

		public ComplainAdapter(Context context, ArrayList<Complain> array) {
			this.context = context;
			this.array = array;
		}

		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public Complain getItem(int position) {
			return array.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Checks only the row whose id matches c, unchecks every other row, then redraws. When c
		 * is the last row it is not checked and true is returned, telling the caller to open the
		 * free-text dialog.
		 */
		public boolean notifyUpdate(Complain c) {
			boolean isCustom = false;
			for (Complain item : array) {
				if (item.getId() == c.getId()) {
					if (!(c.getId() + 1 == array.size())) {
						item.isChecked = true;
					} else {
						isCustom = true;
					}
				} else {
					item.isChecked = false;
				}
			}
			notifyDataSetChanged();
			return isCustom;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is given, and its views are cached in a
			// ViewHolder tag that recycled rows reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.listitem_user_complain, parent, false);
				holder.textView = (TextView) convertView.findViewById(R.id.tv_complain);
				holder.checked = (ImageView) convertView.findViewById(R.id.iv_checked);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Complain item = getItem(position);
			holder.textView.setText(item.getText());
			if (item.isChecked()) {
				holder.checked.setImageResource(R.drawable.i_ico_checked_yes);
			} else
				holder.checked.setImageDrawable(null);
			return convertView;
		}
	}

	static class ViewHolder {
		TextView textView;
		ImageView checked;
	}
}
