/*
 * Shows the driver's grab-order list narrowed to one order subject passed in through the intent.
 * It reuses the parent activity's list, paging and empty-state handling. initData reads the
 * subject and titles the screen. For subjects other than holidays it also adds a
 * depart/destination search bar; its search button stores both cities and starts a refreshing
 * load. startLoad sends the subject id, the two city filters and a cached map point to the server,
 * then passes the reply to the parent's list completion handler.
 */
package com.galnemex.shareCar.ui.owner.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.amap.api.services.core.LatLonPoint;
import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.beanMode.DriverBriefOrder;
import com.galnemex.frame.beanMode.OrderSubject;
import com.galnemex.frame.beanType.OrdersSubjectStyle;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.Utility;

/**
 * 司机-栏目抢单列表
 *
 */
public class DriverSubjectListActivity extends MainDriverGrabListActivity {

    /**
     * Set only when the intent carries a DriverBriefOrder; startLoad reads its id for every
     * request.
     */
    private OrderSubject subject;
    /**
     * City filters sent with each request; the search bar overwrites both on every search, empty
     * strings included.
     */
    private String subDepartCity = "";
    private String subDestCity = "";

    @Override
    protected void initUI() {
        super.initUI();

        initLeftShowGoBack();

        next.setVisibility(View.GONE);

        // Empty-state text for when no matching route comes back; the second line is blanked.
        noDataTitle.setText("哎呀呀,现在木有匹配的拼车线路!");
        noDataContent.setText("");
    }

    @Override
    protected void initData() {
        super.initData();

        // The extra key must match the key used by the screen that starts this activity.
        DriverBriefOrder orderInfo = (DriverBriefOrder) getIntent().getSerializableExtra("driverOrderInfo");

        if (orderInfo != null) {
            subject = orderInfo.getSubjects();
            initFunctionViewBySubType(subject.getSubType());
            this.setTitle(subject.getSubTitle());
        }
    }

    private void initFunctionViewBySubType(OrdersSubjectStyle type) {
        // Compares exact class names, so a subclass of this activity gets no search bar.
        if (getActivity().getClass().getName().equals(DriverSubjectListActivity.class.getName())) {
            View functionView = null;

            switch (type) {
                // Holiday subjects leave functionView null, so the function panel is not touched.
                case eTypeHoliday:// 法定假日

                    break;
                default:
                    // Pre-fills the departure field with the current GPS city; the destination
                    // starts empty.
                    subDepartCity = GlobalInfo.getInstance().getGpsInfo().getCity();
                    functionView = initSearchView(subDepartCity, "", new SearchViewCallBack() {
                        public void searchViewCallBack(String departAddr, String destAddr) {
                            subDepartCity = departAddr;
                            subDestCity = destAddr;
                            // Passing true makes this load a refresh rather than a next-page load.
                            startLoad(true);
                        }
                    });
                    break;
            }

            if (functionView != null) {
                linearFunctionPanel.removeAllViews();
                linearFunctionPanel.addView(functionView);
                linearFunctionPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean isNeedLoad() {
        return false;
    }

    @Override
    protected void startLoad(final boolean isRefresh) {
        // Each early exit still calls finishLoad so the list's loading state ends.
        if (!isNetWorkAvailable() || pageInfo == null) {
            finishLoad();
            return;
        }

        LatLonPoint point = gaodePoint;
        // Falls back to the stored GPS record only when no map point is cached yet.
        if (point == null)
            point = getGpsPoint(dbGpsInfo);
        if (point == null) {
            finishLoad();
            return;
        }

        // Caches the point so later pages query from the same position.
        gaodePoint = point;

        NetHTTPClient.getInstance().getDriverSubjectRoute(this, false, "", -1,
                point.getLongitude(), point.getLatitude(), subject.getSubId(),
                subDepartCity, subDestCity, pageInfo, new INetCallBack() {
                    @Override
                    public void onFinish(ResponseData response) {
                        dismissProgress();
                        // Hands the refresh flag and the list's data, adapter and view to the
                        // parent's shared completion routine.
                        listViewOnCompletedLoad(isRefresh, response, listData, adapter, listView);
                    }
                });
    }

    public interface SearchViewCallBack {
        void searchViewCallBack(String departAddr, String destAddr);
    }

    private View initSearchView(String departText, String destText, final SearchViewCallBack callBack) {
        View view = getLayoutInflater().inflate(R.layout.layout_order_search_title, null);

        final EditText edDepart = (EditText) view.findViewById(R.id.edit_depart_addr);
        // An empty text leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(departText))
            edDepart.setText(departText);
        final EditText edDest = (EditText) view.findViewById(R.id.edit_dest_addr);
        if (!TextUtils.isEmpty(destText))
            edDest.setText(destText);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_search);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends both fields as typed, possibly empty, then hides the keyboard.
                callBack.searchViewCallBack(edDepart.getText().toString(),
                        edDest.getText().toString());
                Utility.hideSoftInput(edDepart);
            }
        });
        return view;
    }

}
