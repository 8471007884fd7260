/*
 * Runs the screen for publishing a new route or editing an existing one. initData reads the intent
 * extras first: isWokeRoute picks work or long-distance, a route extra switches to modify mode,
 * and gpsInfo is stored. Modify mode places one fragment in pan_modify. Publish mode shows a
 * two-tab ViewPager with the work fragment on page 0 and the long-distance fragment on page 1. The
 * fragments read the route objects and GPS info through the getters here. The action bar's next
 * button opens city switching for page 0, with the result delivered to that fragment.
 */
package com.galnemex.shareCar.ui.passenger.route;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.LongDistanceRoute;
import com.galnemex.frame.model.WorkRoute;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.SwitchCityActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.lotuseed.android.Lotuseed;
import com.viewpagerindicator.TabPageIndicator;

public class RoutePublishActivity extends BaseActivity {
    /**
     * Default empty routes, replaced in modify mode by the route passed in the intent.
     */
    private WorkRoute workRoute = new WorkRoute();
    private LongDistanceRoute longDistanceRoute = new LongDistanceRoute();
    /**
     * Overwritten in initData by the gpsInfo extra, which is null when the intent does not carry
     * one.
     */
    private DbGPSInfo gpsInfo = new DbGPSInfo();
    private boolean isModify;
    private boolean isWork;

    private WorkRoutePublishFragment workRoutePublishFragment;
    private LongDistancePublishfragment longDistancePublishfragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_publish_route);
        initUI();
        // initData must run before the branch below, because it sets isModify and isWork.
        initData();

        if (isModify) {
            setTitle(R.string.title_modify_route);
            findViewById(R.id.pan_publish).setVisibility(View.GONE);
            findViewById(R.id.pan_modify).setVisibility(View.VISIBLE);

            // On first creation the fragment is added under its class name as tag. After a
            // restore, the fragment manager has re-added it, so it is looked up by that tag
            // instead of being added twice.
            if (savedInstanceState == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (isWork) {
                    workRoutePublishFragment = new WorkRoutePublishFragment();
                    transaction.replace(R.id.pan_modify, workRoutePublishFragment, WorkRoutePublishFragment.class.getName());
                } else {
                    longDistancePublishfragment = new LongDistancePublishfragment();
                    transaction.replace(R.id.pan_modify, longDistancePublishfragment, LongDistancePublishfragment.class.getName());
                }
                transaction.commit();
            } else {
                if (isWork) {
                    workRoutePublishFragment = (WorkRoutePublishFragment) getSupportFragmentManager().findFragmentByTag(WorkRoutePublishFragment.class.getName());
                } else {
                    longDistancePublishfragment = (LongDistancePublishfragment) getSupportFragmentManager().findFragmentByTag(LongDistancePublishfragment.class.getName());
                }
            }

        } else {
            setTitle(R.string.title_publish_route);
            findViewById(R.id.pan_publish).setVisibility(View.VISIBLE);
            findViewById(R.id.pan_modify).setVisibility(View.GONE);
            // The adapter is rebuilt on every onCreate. Its constructor makes fresh fragments, but
            // instantiateItem swaps in any restored ones.
            final WorkRouteAdapter adapter = new WorkRouteAdapter(getSupportFragmentManager());
            final ViewPager pager = (ViewPager) findViewById(R.id.pager);
            pager.setAdapter(adapter);
            TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
            indicator.setViewPager(pager);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    // Page 1 drops the city-switch click handler and rebuilds the action bar. Page
                    // 0 installs the handler again.
                    if (arg0 == 1) {
                        //计次,选择长途
                        Lotuseed.onEvent(AppLotuseed.lotuseed[27], AppLotuseed.lotuseed[27], true);
                        nextListener = null;
                        initActionBar();
                    } else {
                        //计次,选择市内
                        Lotuseed.onEvent(AppLotuseed.lotuseed[28], AppLotuseed.lotuseed[28], true);
                        showSwitchCity(adapter.getItem(0));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });

            //计次，发布路线
            Lotuseed.onEvent(AppLotuseed.lotuseed[26], AppLotuseed.lotuseed[26], true);
            // Selecting page 0 while it is already current reports no page change, so the
            // city-switch handler is installed directly here.
            if (isWork) {
                indicator.setCurrentItem(0);
                showSwitchCity(adapter.getItem(0));
            } else {
                indicator.setCurrentItem(1);
            }
        }


    }

    @Override
    protected void initUI() {
        super.initUI();
    }

    @Override
    protected void initData() {
        super.initData();
        initActionBar();
        // The next button starts out showing the city from the current GPS info.
        setNextTitle(GlobalInfo.getInstance().getGpsInfo().getCity());
        // The extra defaults to true, so an intent without it opens the work-route case.
        isWork = getIntent().getBooleanExtra("isWokeRoute", true);
        if (isWork) {
            WorkRoute tmpWorkRoute = (WorkRoute) getIntent().getSerializableExtra("route");
            if (tmpWorkRoute != null) {
                this.workRoute = tmpWorkRoute;
                isModify = true;
            }
        } else {
            LongDistanceRoute tempLongDistanceRoute = (LongDistanceRoute) getIntent().getSerializableExtra("route");
            if (tempLongDistanceRoute != null) {
                this.longDistanceRoute = tempLongDistanceRoute;
                isModify = true;
            }
        }
        gpsInfo = (DbGPSInfo) getIntent().getSerializableExtra("gpsInfo");
    }

    class WorkRouteAdapter extends FragmentPagerAdapter {

        /**
         * Tab titles, indexed by the same positions as list.
         */
        public String[] title = new String[]{"市内", "长途"};
        /**
         * Keyed by page position: 0 is the work fragment and 1 the long-distance fragment.
         */
        private SparseArray<Fragment> list = new SparseArray<Fragment>();

        public WorkRouteAdapter(FragmentManager fm) {
            super(fm);
            list.append(0, new WorkRoutePublishFragment());
            list.append(1, new LongDistancePublishfragment());
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore the pager reuses the recreated fragment, so the list keeps the one shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            list.put(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public int getCount() {
            // Always 2, because the constructor fills exactly two positions.
            return list.size();
        }
    }

    /**
     * Installs the next-button handler for city switching. The captured fragment may be the
     * constructor-made instance that was never added after a restore, so the click checks isAdded
     * before using it.
     */
    private void showSwitchCity(final Fragment fragment) {
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RoutePublishActivity.this, SwitchCityActivity.class);
                Fragment target = fragment;
                ViewPager pager = (ViewPager) findViewById(R.id.pager);
                if (!fragment.isAdded() && pager.getAdapter() instanceof WorkRouteAdapter) {
                    // The city switch belongs to page 0; use the fragment the pager actually shows.
                    target = ((WorkRouteAdapter) pager.getAdapter()).getItem(0);
                }
                // Started from the fragment so that its onActivityResult receives RS_SWITCH_CITY.
                target.startActivityForResult(intent, IntentResult.RS_SWITCH_CITY);
            }
        };
        initActionBar();
    }

    /**
     * Lets the fragments change the next button's text, for example to a newly chosen city.
     */
    public void updateNextTitle(CharSequence title) {
        setNextTitle(title);
    }

    public void updateNextTitle(int titleRes) {
        setNextTitle(titleRes);
    }

    public LongDistanceRoute getLongDistanceRoute() {
        return longDistanceRoute;
    }

    public WorkRoute getWorkRoute() {
        return this.workRoute;
    }

    /**
     * May be null when the intent carried no gpsInfo extra.
     */
    public DbGPSInfo getGpsInfo() {
        return gpsInfo;
    }
}
