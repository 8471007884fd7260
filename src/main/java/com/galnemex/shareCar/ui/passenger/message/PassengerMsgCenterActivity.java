/*
 * Shows the passenger's message center as two swipeable tabs, one for order messages and one for
 * notices, with a TabPageIndicator over the ViewPager. onCreate reads the unread order and system
 * counts from the launching intent before it builds the adapter. getIconResId turns those counts
 * into a "new" badge per tab. The two public setters change a count and ask the indicator to
 * redraw its tabs, so they work only after onCreate has assigned indicator.
 */
package com.galnemex.shareCar.ui.passenger.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Window;

import com.galnemex.frame.model.BaseMainInfo;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.message.MessageNoticeFragment;
import com.galnemex.shareCar.ui.commom.message.MessageOrderFragment;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 消息中心
 * 
 */
public class PassengerMsgCenterActivity extends BaseActivity {

	private BaseMainInfo info;
	private int orderMessageCount;
	private int sysMessageCount;
	private TabPageIndicator indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_passenger_msg_center);

		initUI();
		// initData must run before the indicator is attached, so the first tab draw already sees
		// the counts from the intent.
		initData();
		FragmentPagerAdapter adapter = new MessageAdapter(getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setCurrentItem(0);
	}

	@Override
	protected void initUI() {
		super.initUI();
		initActionBar();
		setTitle(R.string.profile_msg_center);
	}

	class MessageAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

		/**
		 * Titles are matched to positions: index 0 is the order tab and index 1 is the notice tab,
		 * the same order as the fragments appended to list.
		 */
		public String[] title = new String[] { "议价", "通知" };

		private SparseArray<Fragment> list = new SparseArray<Fragment>();

		public MessageAdapter(FragmentManager fm) {
			super(fm);
			list.append(0, new MessageOrderFragment());
			list.append(1, new MessageNoticeFragment());
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return title[position];
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public int getIconResId(int index) {
			// Index 0 follows orderMessageCount and index 1 follows sysMessageCount; 0 means no
			// icon. For example, order count 3 and system count 0 give the badge on tab 0 only.
			return (index == 1 && sysMessageCount > 0) || (index == 0 && orderMessageCount > 0) ? R.drawable.ic_msg_new_1 : 0;
		}
	}

	public void setOrderMessageCount(int orderMessageCount) {
		this.orderMessageCount = orderMessageCount;
		indicator.notifyDataSetChanged();
	}

	public void setSysMessageCount(int sysMessageCount) {
		this.sysMessageCount = sysMessageCount;
		indicator.notifyDataSetChanged();
	}

	@Override
	protected void initData() {
		super.initData();
		// The launching intent must carry a BaseMainInfo under "baseMainInfo"; both counts are
		// read from it.
		info = (BaseMainInfo) getIntent().getSerializableExtra("baseMainInfo");
		orderMessageCount = info.getOrderMesageCount();
		sysMessageCount = info.getSysMessageCount();
	}
}
