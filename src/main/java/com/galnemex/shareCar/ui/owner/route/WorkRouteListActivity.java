/*
 * Lists commute routes under two tabs, single trip and periodic, each a fragment hosted in one
 * container and switched by hide and show. The activity keeps the departure, destination and
 * selected-city GPS info so both tabs can read and write the same values through the getters and
 * setters. The action bar's next button shows the current city and starts the city picker through
 * the visible fragment, so that fragment receives the result. initUI must run before initData, and
 * initData decides which fragment is current.
 */
package com.galnemex.shareCar.ui.owner.route;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.SwitchCityActivity;
import com.galnemex.shareCar.uiframe.BaseActivity;

/**
 * 上下班线路列表：单次 / 周期两个页签（fragment 切换时通过本界面共享出发地、目的地和所选城市），
 * 右上角显示城市，点击切换城市（结果 4120 交给当前页签）
 */
public class WorkRouteListActivity extends BaseActivity {

    /**
     * Departure, destination and selected-city locations shared by the two tab fragments; all
     * start null and are only changed by the setters.
     */
    private DbGPSInfo departGpsInfo;
    private DbGPSInfo destGpsInfo;
    private DbGPSInfo selectGpsInfo;

    private Fragment onceFragment;
    private Fragment periodFragment;
    /**
     * The visible tab fragment; showTab and the city button both depend on it, and it is set in
     * initData.
     */
    private Fragment current;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_route_list);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the current fragment rather than the activity so the chosen city
                // comes back to that fragment's onActivityResult.
                current.startActivityForResult(new Intent(WorkRouteListActivity.this, SwitchCityActivity.class), IntentResult.RS_SWITCH_CITY);
            }
        };
        initActionBar();
        setTitle(R.string.work);
        // The button initially shows the city from the global GPS info; updateNextTitle changes it
        // later.
        setNextTitle(GlobalInfo.getInstance().getGpsInfo().getCity());
        setViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same listener serves both tab buttons; any id other than btn_once selects
                // the periodic tab.
                showTab(v.getId() == R.id.btn_once ? onceFragment : periodFragment);
            }
        }, R.id.btn_once, R.id.btn_period);
    }

    @Override
    protected void initData() {
        super.initData();
        // The fragments are looked up by tag first so a recreated activity reuses the restored
        // fragments instead of stacking new copies in the container.
        onceFragment = getSupportFragmentManager().findFragmentByTag("once");
        periodFragment = getSupportFragmentManager().findFragmentByTag("period");
        // If either tag is missing, both fragments are created and added with the periodic one
        // hidden, leaving the single-trip tab visible.
        if (onceFragment == null || periodFragment == null) {
            onceFragment = new WorkRouteOnceListFragment();
            periodFragment = new WorkRoutePeriodListFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment, onceFragment, "once")
                    .add(R.id.fl_fragment, periodFragment, "period")
                    .hide(periodFragment)
                    .commit();
        } else {
            // A restore brings both tabs back shown, so the second one is hidden again.
            getSupportFragmentManager().beginTransaction().hide(periodFragment).commit();
        }
        // The single-trip tab is always the starting tab, both on first creation and after a
        // restore.
        current = onceFragment;
        findViewById(R.id.btn_once).setSelected(true);
    }

    private void showTab(Fragment fragment) {
        // Tapping the already visible tab does nothing, so no redundant transaction is committed.
        if (fragment == current) return;
        getSupportFragmentManager().beginTransaction().hide(current).show(fragment).commit();
        current = fragment;
        // Both buttons are updated so exactly one shows as selected.
        findViewById(R.id.btn_once).setSelected(fragment == onceFragment);
        findViewById(R.id.btn_period).setSelected(fragment == periodFragment);
    }

    /**
     * Lets a tab fragment change the city shown on the action bar button, for example after a new
     * city is picked.
     */
    public void updateNextTitle(String title) {
        setNextTitle(title);
    }

    public DbGPSInfo getDepartGpsInfo() {
        return departGpsInfo;
    }

    public void setDepartGpsInfo(DbGPSInfo departGpsInfo) {
        this.departGpsInfo = departGpsInfo;
    }

    public DbGPSInfo getDestGpsInfo() {
        return destGpsInfo;
    }

    public void setDestGpsInfo(DbGPSInfo destGpsInfo) {
        this.destGpsInfo = destGpsInfo;
    }

    public DbGPSInfo getSelectGpsInfo() {
        return selectGpsInfo;
    }

    public void setSelectGpsInfo(DbGPSInfo selectGpsInfo) {
        this.selectGpsInfo = selectGpsInfo;
    }
}
