/*
 * Backs a list of bank cards. Each row is inflated once, its two text views are kept in a holder
 * in the row's tag, and on every bind they show the card's bank name and its short description.
 */
package com.galnemex.shareCar.ui.commom.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnemex.frame.beanMode.BankCardInfo;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

import java.util.List;

/**
 * 银行卡的适配器
 */
public class AccountDetailsItemAdapter extends MyBaseAdapter {
	private List<BankCardInfo> mListDatas;
	private LayoutInflater inflater;

	public AccountDetailsItemAdapter(Context context, List<BankCardInfo> listDatas) {
		// The base class receives no data; the count, items and views all come from the list given
		// here.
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
	public BankCardInfo getItem(int postion) {
		return mListDatas.get(postion);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCardInfo order = getItem(position);

		ViewHolder viewHodler;
		// A fresh row is inflated and its holder stored in the tag. A recycled row reuses the
		// holder it already carries.
		if (convertView == null) {
			viewHodler = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.single_bank_item, null,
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
		private TextView tvName;
		private TextView tvType;

		public void findView(View view) {
			tvName = (TextView) view.findViewById(R.id.tv_bank_name);
			tvType = (TextView) view.findViewById(R.id.tv_bank_type);
		}


		/**
		 * Every field is rewritten on each bind, so a recycled row shows no data from the card it
		 * held before.
		 */
		public void setValue(BankCardInfo card) {
			tvName.setText(card.getCardBank());
			tvType.setText(card.getBrifeContent());
		}

	}
}
