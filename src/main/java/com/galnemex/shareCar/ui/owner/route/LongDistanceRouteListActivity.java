/*
 * Hosts LongDistanceRouteListFragment in R.id.fl_fragment, under a tag equal to the fragment's
 * class name. On first creation it adds the fragment. After recreation it finds the copy the
 * fragment manager restored by that tag, so no second copy is stacked on top.
 */
package com.galnemex.shareCar.ui.owner.route;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;

public class LongDistanceRouteListActivity extends BaseActivity {

    private LongDistanceRouteListFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longdistance);
        initUI();
        initData();
        // A non-null savedInstanceState means the fragment manager has already restored the
        // fragment.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            fragment = new LongDistanceRouteListFragment();
            transaction.replace(R.id.fl_fragment, fragment,
                    LongDistanceRouteListFragment.class.getName());
            transaction.commit();
        } else {
            fragment = (LongDistanceRouteListFragment) getSupportFragmentManager()
                    .findFragmentByTag(
                            LongDistanceRouteListFragment.class.getName());
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
    }

    @Override
    protected void initData() {
        // The action bar and its title are set here rather than in initUI, which only defers to
        // the base class.
        super.initData();
        initActionBar();
        setTitle(R.string.title_long_distance);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
