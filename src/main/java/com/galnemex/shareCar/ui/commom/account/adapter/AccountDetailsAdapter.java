/*
 * Backs the list of account movements. Each row's views are found once, kept in a ViewHolder
 * stored in the row's tag, and reused when the list recycles that row. Binding writes the entry's
 * message, its balance after the movement and its time, followed by the amount. The amount gets a
 * sign and a color that depend on whether the movement is outgoing, incoming or unknown.
 */
package com.galnemex.shareCar.ui.commom.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnemex.frame.beanRes.AccountFlows;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

import java.util.List;

/**
 * 账户明细的适配器
 */
public class AccountDetailsAdapter extends MyBaseAdapter {
	/**
	 * Held by reference, so changes to the caller's list appear once the owner tells the adapter
	 * its data changed.
	 */
	private List<AccountFlows> mListDatas;
	private LayoutInflater inflater;

	public AccountDetailsAdapter(Context context, List<AccountFlows> listDatas) {
		// The base class is given no data; this class supplies the count, items and views itself.
		super(context, null, 0, null, null);
		this.mListDatas = listDatas;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return mListDatas.size();
	}

	@Override
	public AccountFlows getItem(int postion) {
		return mListDatas.get(postion);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountFlows order = getItem(position);

		ViewHolder viewHodler;
		if (convertView == null) {
			viewHodler = new ViewHolder();
			// Inflating with a null parent and attachToRoot false creates a detached row; the list
			// attaches it.
			convertView = inflater.inflate(
					R.layout.listitem_account_details, null,
					false);
			viewHodler.findView(convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHolder) convertView.getTag();
		}
		viewHodler.setValue(order);

		return convertView;
	}


	private class ViewHolder {
		TextView tv_type;
		TextView tv_amount;
		TextView tv_details;
		TextView tv_time;

		public void findView(View convertView) {
			this.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			this.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
			this.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			this.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
		}

		public void setValue(AccountFlows flows) {
			this.tv_type.setText(flows.getMsg());

			// This default applies when the direction is unknown (null): no sign is added.
			String tag = " ";
			// The direction is a nullable Boolean with three outcomes. True gives "- " and the
			// outgoing color, false gives "+ " and the incoming color, and null keeps the plain
			// default and a third color.
			Boolean isOut = flows.isOutNew();
			if (null == isOut) {
				tv_details.setTextColor(Color.parseColor("#666666"));
			} else if (isOut) {
				tv_details.setTextColor(Color.parseColor("#8cc253"));
				tag = "- ";
			} else {
				tv_details.setTextColor(Color.parseColor("#FD0002"));
				tag = "+ ";
			}

			tv_amount.setText("余额" + flows.getUIAccountBalance() + "元");
			this.tv_time.setText(flows.getUICreateTime());
			tv_details.setText(tag + flows.getUIAmount() + "元");

		}

	}
}
