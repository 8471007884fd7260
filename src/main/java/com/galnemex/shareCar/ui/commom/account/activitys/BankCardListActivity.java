/*
 * Shows the user's bound bank cards, reloaded from the account query each time the screen resumes.
 * Tapping a card opens a withdrawal for it, and a long press deletes it after a confirmation
 * dialog. listCards is the single list behind the adapter. The load and delete callbacks change
 * it, call checkListSize() to toggle the add button and empty tip, and then notify the adapter.
 * The Account from the last successful load is kept so it can go with the chosen card to
 * BankOutMoneyActivity.
 */
package com.galnemex.shareCar.ui.commom.account.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galnemex.frame.beanMode.Account;
import com.galnemex.frame.beanMode.BankCardInfo;
import com.galnemex.frame.beanRes.AccountRes;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.account.adapter.AccountDetailsItemAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class BankCardListActivity extends BaseActivity {
	private Button btn_do_next;
	private LinearLayout linear_tip;
	private ListView listView;
	private AccountDetailsItemAdapter adapter;
	private List<BankCardInfo> listCards;
	private Account account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_account_banklist);
		initUI();
		initData();
		setTitle("我的银行卡");
	}

	@Override
	protected void initUI() {
		super.initUI();
		super.initActionBar();
		linear_tip = (LinearLayout) findViewById(R.id.linear_center_tip);
		btn_do_next = (Button) findViewById(R.id.btn_do_next);
		btn_do_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BankCardListActivity.this,
						AddOneBankCardActivity.class);
				startActivity(intent);
				// This screen finishes itself. AddOneBankCardActivity starts a new list on back or
				// after a successful bind, and that new list loads its cards in onResume().
				BankCardListActivity.this.finish();
			}
		});
		listView = (ListView) findViewById(R.id.listView);
		// The adapter holds this same list instance. Later changes must mutate it in place and
		// then call notifyDataSetChanged(). Assigning a new list would leave the adapter showing
		// the old one.
		listCards = new ArrayList<BankCardInfo>();
		adapter = new AccountDetailsItemAdapter(this, listCards);
		listView.setAdapter(adapter);
		initListEvent();
	}

	@Override
	protected void initData() {
		super.initData();
		setNextStep("+添加一张银行卡");
	}

	@Override
	protected void onResume() {
		// Loading here rather than in onCreate refreshes the cards and draw count on first display
		// and on every return, for example after a withdrawal.
		loadAccount();
		super.onResume();
	}

	private void loadAccount() {
		if (isNetWorkAvailable()) {
			NetHTTPClient.getInstance().queryUserAccount(this, isOnCreate, "",
					new INetCallBack() {
						@Override
						public void onFinish(ResponseData response) {
							if (response.isSuccess()) {
								// Clearing before addAll keeps repeated resumes from duplicating
								// cards. The draw count from the response is copied into account
								// because BankOutMoneyActivity reads it from there.
								listCards.clear();
								AccountRes res = (AccountRes) response;
								account = res.getUserAccount();
								account.setDrawCount(res.getDrawCount());
								listCards.addAll(account.getUsrCards());
								checkListSize();
								adapter.notifyDataSetChanged();
							} else {
								showToast(response.getRspDesc());
							}
						}
					});
		}
	}

	/**
	 * The add button and tip are shown only for an empty list. Zero cards shows both, and one or
	 * more cards hides both, so this screen offers adding a card only while none is bound.
	 */
	private void checkListSize() {
		if (listCards.size() == 0) {
			btn_do_next.setVisibility(View.VISIBLE);
			linear_tip.setVisibility(View.VISIBLE);
		} else {
			btn_do_next.setVisibility(View.GONE);
			linear_tip.setVisibility(View.GONE);
		}
	}

	private void initListEvent() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final BankCardInfo card = (BankCardInfo) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(BankCardListActivity.this,
						BankOutMoneyActivity.class);
				intent.putExtra("bankCard", card);
				// The Account from the most recent load goes along so the withdrawal screen can
				// show the balance and the remaining draw count.
				intent.putExtra("accountInfo", account);
				startActivity(intent);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				final BankCardInfo card = (BankCardInfo) parent
						.getItemAtPosition(position);
				final MyAlertDialog dialog = new MyAlertDialog(
						BankCardListActivity.this);
				dialog.show("删除银行卡", "确定要删除该银行卡?",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								deletedCard(card);
								dialog.dismiss();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				// Returning true consumes the long press, so the item click listener does not also
				// open the withdrawal screen.
				return true;
			}
		});
	}

	/**
	 * The card is removed locally only after the server confirms. remove(Object) finds it because
	 * cardInfo is the same instance taken from the list.
	 */
	private void deletedCard(final BankCardInfo cardInfo) {
		if (isNetWorkAvailable()) {
			NetHTTPClient.getInstance().deleteOneBankCard(this, true, "",
					cardInfo.getId(), new INetCallBack() {
						@Override
						public void onFinish(ResponseData response) {
							if (response.isSuccess()) {
								listCards.remove(cardInfo);
								checkListSize();
								adapter.notifyDataSetChanged();
							} else {
								showToast(response.getRspDesc());
							}
						}
					});

		}
	}
}
