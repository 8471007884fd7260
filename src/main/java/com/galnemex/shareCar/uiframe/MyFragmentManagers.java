/*
 * Hosts a tabbed screen whose pages are a fixed array of fragments shown in a MyViewPager under a
 * TabPageIndicator strip. Subclasses supply tab titles, fragments and an optional opening tab
 * through initIndicator, and onCreate builds the adapter over CONTENT and FRAMES as they stand at
 * that moment. Page selections are passed to pages that are MyBaseFragment through
 * onViewPageSelection, and one extra selection is forced when the first page settles. Callers can
 * jump to a page and leave a parameter for it in a map keyed by page index, which can then be read
 * back or deleted.
 */
package com.galnemex.shareCar.uiframe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.main.MainBaseContent;
import com.galnemex.shareCar.widget.MyViewPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;

public class MyFragmentManagers extends MainBaseContent {

    /**
     * Tab titles. getCount uses this length, so it sets the page count, and FRAMES needs at least
     * as many entries.
     */
    protected String[] CONTENT;
    protected Fragment[] FRAMES;
    protected LinearLayout linearFunctionPanel;

    private HashMap<Integer, Object> mMapPageFiled;

    FragmentPagerAdapter adapter;
    private MyViewPager mViewPage;
    /**
     * True from the end of onCreate until the first at-rest scroll callback forces one selection
     * event.
     */
    private boolean isInit = false;

    /**
     * 刚开始创建时需要选中的tab
     */
    private int selectIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_frames_managers);

        initActionBar();

        CONTENT = new String[]{};
        FRAMES = new Fragment[]{};
        // initIndicator is a virtual call, so a subclass override can put its own titles and
        // fragments into CONTENT and FRAMES here, before the adapter and indicator below read
        // them.
        initIndicator("", CONTENT, FRAMES);

        adapter = new ViewPageAdapter(getSupportFragmentManager());

        mViewPage = (MyViewPager) findViewById(R.id.pager);
        mViewPage.setAdapter(adapter);
        mViewPage.setOffscreenPageLimit(0);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        // selectIndex is read here, so the four-argument initIndicator must run before this line
        // to choose the opening tab.
        indicator.setViewPager(mViewPage, selectIndex);
        indicator.setOnPageChangeListener(new ViewPageListener());

        linearFunctionPanel = (LinearLayout) findViewById(R.id.linear_function_panel);

        // The parameter map exists only from here on; before this, getSelectionFiled returns null
        // and delSelectionFiled does nothing.
        mMapPageFiled = new HashMap<Integer, Object>();
        isInit = true;
    }

    protected void initIndicator(String barTitle, String[] litteTitles, Fragment[] fragments) {
        setTitle(barTitle);
        CONTENT = litteTitles;
        FRAMES = fragments;
    }

    protected void initIndicator(String barTitle, String[] litteTitles, Fragment[] fragments, int selectIndex) {
        setTitle(barTitle);
        CONTENT = litteTitles;
        FRAMES = fragments;
        this.selectIndex = selectIndex;
    }

    protected void setIndicatorVisiable(boolean isShow) {
        if (isShow) {
            findViewById(R.id.indicator).setVisibility(View.VISIBLE);
            // Showing or hiding the tab strip also switches swiping on the pager on or off, so the
            // two always match.
            mViewPage.setScrollEnable(true);
        } else {
            findViewById(R.id.indicator).setVisibility(View.GONE);
            mViewPage.setScrollEnable(false);
        }
    }

    /**
     * 设置需要跳转的页面参数
     *
     * @param index          页面标示
     * @param selectionField 页面参数
     */
    public void setSelectionFiled(int index, Object selectionField) {
        // The parameter is stored before the page switch, so code that runs when that page is
        // selected can already read it. Nothing happens before onCreate has set the pager.
        if (mViewPage != null && FRAMES.length >= index) {
            mMapPageFiled.put(index, selectionField);
            mViewPage.setCurrentItem(index);
        }
    }

    /**
     * 获取当前页面参数
     *
     * @param index 页面标示
     * @return 页面参数
     */
    public Object getSelectionFiled(int index) {
        if (mMapPageFiled != null && mMapPageFiled.containsKey(index)) {
            return mMapPageFiled.get(index);
        } else {
            return null;
        }
    }

    /**
     * 删除当前缓存的页面参数
     *
     * @param index 页面标示
     */
    public void delSelectionFiled(int index) {
        if (mMapPageFiled != null && mMapPageFiled.containsKey(index)) {
            mMapPageFiled.remove(index);
        }
    }

    /**
     * 获取当前页面index
     *
     * @return index
     */
    public int getSelectionCurrentIndex() {
        if (mViewPage != null) {
            // Returns -1 before onCreate has attached the pager.
            return mViewPage.getCurrentItem();
        } else {
            return -1;
        }
    }

    class ViewPageAdapter extends FragmentPagerAdapter {
        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // pos is always below getCount, so the modulo leaves it unchanged; with three titles,
            // pos 2 returns FRAMES[2].
            return FRAMES[pos % CONTENT.length];
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        /**
         * Left empty, so leaving a page does not detach its fragment as FragmentPagerAdapter
         * otherwise would.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public void destroyItem(View container, int position, Object object) {

        }

    }

    class ViewPageListener implements ViewPager.OnPageChangeListener {

        private int offset = 0;
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
            // The last pixel offset is kept and passed to the fragment on the next selection.
            offset = arg2;
            // 首次显示时手动触发一次页面选中回调
            if (isInit && arg1 == 0 && arg2 == 0) {
                onPageSelected(position);
                // Clearing the flag after the first at-rest scroll keeps this forced selection
                // from repeating.
                isInit = false;
            }
        }

        @Override
        public void onPageSelected(int arg0) {
            if (adapter != null) {
                // getItem only reads FRAMES, so this is the same fragment instance the pager
                // shows, not a new one.
                Fragment f = adapter.getItem(arg0);
                if (f instanceof MyBaseFragment) {
                    MyBaseFragment myFragment = (MyBaseFragment) f;
                    // Only MyBaseFragment pages are notified; other fragments are skipped.
                    myFragment.onViewPageSelection(arg0, offset);
                }
            }
        }
    }

}
