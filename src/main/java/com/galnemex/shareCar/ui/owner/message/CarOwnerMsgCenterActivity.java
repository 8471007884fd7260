/*
 * Car owner message center with three tabs (bargaining, recommended routes, notices), shown in a
 * ViewPager that a TabPageIndicator drives. Unread counts start from the CarOwnerMainInfo in the
 * "baseMainInfo" extra, and the hosted fragments can change them later through the public setters.
 * Each setter calls notifyDataSetChanged on the indicator, which asks getIconResId again, so a tab
 * shows the new-message icon exactly while its count is above zero. The setters need the
 * indicator, which is only assigned near the end of onCreate.
 */
package com.galnemex.shareCar.ui.owner.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Window;

import com.galnemex.frame.model.CarOwnerMainInfo;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.message.MessageNoticeFragment;
import com.galnemex.shareCar.ui.commom.message.MessageOrderFragment;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 车主消息中心
 */
public class CarOwnerMsgCenterActivity extends BaseActivity {
    private TabPageIndicator indicator;
    private int orderMessageCount;
    private int pathMessageCount;
    private int sysMessageCount;
    private CarOwnerMainInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_passenger_msg_center);
        initUI();
        initData();
        // The adapter is built after initData, so the first getIconResId calls already see the
        // counts from the intent.
        FragmentPagerAdapter adapter = new MessageAdapter(getSupportFragmentManager());
        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // Opens on index 1, the recommended routes tab.
        indicator.setCurrentItem(1);
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        setTitle(R.string.profile_msg_center);
    }

    @Override
    protected void initData() {
        super.initData();
        info = (CarOwnerMainInfo) getIntent().getSerializableExtra("baseMainInfo");
        // With no extra, all three counts stay 0 and no tab shows a badge.
        if (info != null) {
            orderMessageCount = info.getOrderMesageCount();
            sysMessageCount = info.getSysMessageCount();
            pathMessageCount = info.getPathMessageCount();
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

    public void setPathMessageCount(int pathMessageCount) {
        this.pathMessageCount = pathMessageCount;
        indicator.notifyDataSetChanged();
    }

    class MessageAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

        /**
         * Titles line up by index with the fragments put into the list in the constructor.
         */
        public String[] title = {"议价", "推荐线路", "通知"};

        /**
         * The three fragments are created once, with keys 0 to 2, so getCount returns 3 and
         * getItem returns the same instance each time.
         */
        private SparseArray<Fragment> list = new SparseArray<>();

        public MessageAdapter(FragmentManager fm) {
            super(fm);
            list.append(0, new MessageOrderFragment());
            list.append(1, new MessageRecommendFragment());
            list.append(2, new MessageNoticeFragment());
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
            // Index 0 follows the order count, 1 the path count and 2 the system count; for
            // example, a path count of 2 gives index 1 the ic_msg_new_1 icon, while 0 returns 0
            // and shows no icon.
            return index == 1 && pathMessageCount > 0 || (index == 0 && orderMessageCount > 0) ||
                    (index == 2 && sysMessageCount > 0) ? R.drawable.ic_msg_new_1 : 0;
        }

    }
}
