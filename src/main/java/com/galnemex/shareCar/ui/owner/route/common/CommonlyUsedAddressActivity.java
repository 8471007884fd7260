/*
 * Shows the user's saved common routes and common addresses in one list and keeps it in step with
 * the server. The lists come from the "commonAddrs" intent extra when it is complete, or else from
 * a network request. Tapping an item opens the matching route editor or the location search. The
 * add button opens a bottom action sheet for a new work route, long-distance route or address.
 * Results come back through onActivityResult and network callbacks, which edit routeList or
 * addrsList, re-run the ArrayHelp checks and refresh the shared adapter. clickPosition links a tap
 * to its later result and is -1 when a new entry is being created.
 */
package com.galnemex.shareCar.ui.owner.route.common;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.Area;
import com.galnemex.frame.model.CommonAddress;
import com.galnemex.frame.model.CommonRoute;
import com.galnemex.frame.model.UserCommonAddrs;
import com.galnemex.frame.netapi.IDResData;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.activitys.PublishSeatchLocationActivity;
import com.galnemex.shareCar.ui.owner.adapter.CommonlyRouteAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.utils.ArrayHelp;
import com.galnemex.shareCar.utils.Utility;

import java.util.ArrayList;

/**
 * 常用地址页面
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CommonlyUsedAddressActivity extends BaseActivity
{
    private ListView listView;
    /**
     * Routes and addresses share one adapter. The result handler counts address positions as
     * following directly after the routes, so a list position minus routeList.size() gives the
     * address index.
     */
    private ArrayList<CommonRoute> routeList;
    private ArrayList<CommonAddress> addrsList;

    private CommonlyRouteAdapter adapter;
    private PopupWindow popupWindow = null;
    private UserCommonAddrs commonAddrs;

    private DbGPSInfo gpsInfo;
    /**
     * Adapter position of the item last tapped. -1 means the next result is a new entry rather
     * than a replacement. It is cleared after a replacement so a later result cannot overwrite the
     * same slot again.
     */
    private int clickPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonly_address);

        initUI();
        initData();
    }

    @Override
    protected void initUI()
    {
        super.initUI();

        // The action bar's back button returns RESULT_OK with an empty intent, the same result the
        // hardware back key gives in onKeyDown.
        preListener = new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent retIntent = new Intent();
                setResult(RESULT_OK, retIntent);
                finish();
            }
        };

        initActionBar();

        listView = (ListView) findViewById(R.id.lv_commonly);
    }

    @Override
    protected void initData()
    {
        super.initData();
        setTitle(R.string.commonly_used_address);

        commonAddrs = (UserCommonAddrs) this.getIntent().getSerializableExtra("commonAddrs");
        // Local data is used only when isSetDone() reports it complete; otherwise getListData
        // fetches it, and the add button stays hidden until a list exists.
        if (commonAddrs != null && commonAddrs.isSetDone())
        {
            routeList = commonAddrs.getCommonPathList();
            addrsList = commonAddrs.getCommonPlaceList();
            // Routes are checked and sorted before the adapter sees them; every later change to
            // either list repeats its matching check before notifyDataSetChanged.
            ArrayHelp.checkAndSortRouteList(routeList);
            ArrayHelp.checkAddrsList(addrsList);

            findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_add).setOnClickListener(listener);

            adapter = new CommonlyRouteAdapter(this, routeList, addrsList);
            listView.setAdapter(adapter);
        }
        else
            getListData();

        // The listeners are attached even before a network load finishes, but the handlers read
        // the adapter, which only exists once data has arrived.
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
            Intent retIntent = new Intent();
            setResult(RESULT_OK, retIntent);
            finish();
            break;
        }

        // Returns false for every key, including back after the activity has already finished.
        return false;
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
            // Kept so onActivityResult can tell which route or address the returned data replaces.
            clickPosition = pos;

            // When isDivider returns false the item is handled as a CommonRoute; otherwise the tap
            // opens the address search, and on return the saved position picks the address.
            if (!adapter.isDivider(pos)) {
                CommonRoute commonRoute = (CommonRoute) adapterView.getAdapter().getItem(pos);
                Intent intent = new Intent();
                // A work route opens the work-route editor; any other route opens the
                // long-distance editor. Both report back under RS_COMMON_ROUTE.
                if (commonRoute.isWorkRoute())
                    intent.setClass(CommonlyUsedAddressActivity.this, CommonWorkSettingActivity.class);
                else
                    intent.setClass(CommonlyUsedAddressActivity.this, CommonLongDistanceSettingActivity.class);

                intent.putExtra("route", commonRoute);
                // Marks the editor as opened from an existing item, not from the add menu.
                intent.putExtra("isClickItem", true);
                startActivityForResult(intent, IntentResult.RS_COMMON_ROUTE);
            } else {
                Intent intent = new Intent();
                intent.setClass(CommonlyUsedAddressActivity.this, PublishSeatchLocationActivity.class);
                intent.putExtra("gpsInfo", GlobalInfo.getInstance().getGpsInfo());
                intent.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_COMMONADDRESS);
                startActivityForResult(intent, IntentResult.RS_COMMON_ADDR);
            }
        }
    };

    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long l) {
            if (!adapter.isDivider(pos))
            {
                CommonRoute commonRoute = (CommonRoute) adapterView.getAdapter().getItem(pos);
                // Only entries with a positive id, meaning the server assigned one, offer the
                // delete dialog; unsaved entries ignore the long press.
                if (commonRoute.getId() > 0)
                    deleteCommon(true, commonRoute, commonRoute.getId());
            }
            else
            {
                CommonAddress commonAddrs = (CommonAddress) adapterView.getAdapter().getItem(pos);
                if (commonAddrs.getId() > 0)
                    deleteCommon(false, commonAddrs, commonAddrs.getId());
            }

            // Returning true consumes the long press so the normal item click does not also fire.
            return true;
        }
    };

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            Intent intentPlace;
            switch (v.getId()) {
            case R.id.btn_add:
                // A new entry is being created, so any earlier tap position must not cause a
                // replacement when the result returns.
                clickPosition = -1;
                popupWindow = createActionSheetPop();
                popupWindow.showAtLocation((View) CommonlyUsedAddressActivity.this.findViewById(R.id.layout_root), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_work_route:
                intent = setGpsInfo();
                intent.setClass(CommonlyUsedAddressActivity.this, CommonWorkSettingActivity.class);
                startActivityForResult(intent, IntentResult.RS_COMMON_ROUTE);
                // Each menu choice starts its screen and then closes the sheet; popupWindow is
                // only set here by btn_add, so these cases depend on the sheet having been opened
                // first.
                popupWindow.dismiss();
                break;
            case R.id.btn_long_route:
                intent = setGpsInfo();
                intent.setClass(CommonlyUsedAddressActivity.this, CommonLongDistanceSettingActivity.class);
                startActivityForResult(intent, IntentResult.RS_COMMON_ROUTE);
                popupWindow.dismiss();
                break;
            case R.id.cancel:
                popupWindow.dismiss();
                break;
            // Despite the id name, this choice adds a common address through the location search,
            // not a route.
            case R.id.btn_common_route:
                intentPlace = setGpsInfo();
                intentPlace.setClass(CommonlyUsedAddressActivity.this, PublishSeatchLocationActivity.class);
                intentPlace.putExtra("inputTipsType", PublishSeatchLocationActivity.INPUTTIPS_COMMONADDRESS);
                startActivityForResult(intentPlace, IntentResult.RS_COMMON_ADDR);
                popupWindow.dismiss();
                break;
            }
        }
    };

    /**
     * Builds a full-width bottom sheet that takes focus. Every button is wired to the shared
     * listener, which switches on the view id.
     */
    private PopupWindow createActionSheetPop() {
        View view = LayoutInflater.from(CommonlyUsedAddressActivity.this)
                .inflate(R.layout.layout_popupwindow_commonly_route, null);

        PopupWindow popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty background drawable combined with outside-touchable lets a touch outside the
        // sheet dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        view.findViewById(R.id.btn_work_route).setOnClickListener(listener);
        view.findViewById(R.id.btn_long_route).setOnClickListener(listener);
        view.findViewById(R.id.btn_common_route).setOnClickListener(listener);
        view.findViewById(R.id.cancel).setOnClickListener(listener);
        return popupWindow;
    }

    // 获取当前的GPS信息，放入Intent传给下一个界面
    private Intent setGpsInfo() {
        // Stored in the field as well as returned. The area code is set only when the current city
        // maps to a known Area; otherwise the object goes on without it.
        gpsInfo = GlobalInfo.getInstance().getGpsInfo();
        Area area = Area.getAreaWithCity(gpsInfo.getCity());
        if (area != null) gpsInfo.setAdCode(area.getCode());

        Intent intent = new Intent();
        intent.putExtra("gpsInfo", gpsInfo);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed child screens leave the lists untouched.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
        case IntentResult.RS_COMMON_ROUTE: // 往返行程、单程行程界面返回
            CommonRoute commonRoute = (CommonRoute) intent.getSerializableExtra("commonRoute");
            // An edit of a tapped route removes the old entry and adds the returned one in its
            // place. With clickPosition -1 the route is simply added. The list is re-sorted
            // afterwards, so the new entry's position can differ from the old one.
            if (clickPosition >= 0 && clickPosition < routeList.size())
            {
                routeList.remove(clickPosition);
                clickPosition = -1;
            }

            routeList.add(commonRoute);
            ArrayHelp.checkAndSortRouteList(routeList);
            adapter.notifyDataSetChanged();

            break;

        case IntentResult.RS_COMMON_ADDR: // 常用地址选择完成
            DbGPSInfo dbGPSInfo = (DbGPSInfo) intent
                    .getSerializableExtra("gpsInfo");
            // A position past the routes means an address was tapped. For example, with 3 routes
            // and position 4, addrsPos is 1.
            if (clickPosition >= routeList.size()) {
                int addrsPos = clickPosition - routeList.size();
                CommonAddress commonAddrs = addrsList.get(addrsPos);
                // An unpublished address is edited in place on the server. A published one is left
                // as it is, and the chosen location is saved as a new address.
                if (!commonAddrs.isPublish()) {
                    commonAddrs.copyDataFromGpsInfo(dbGPSInfo);
                    updateCommonAddrs(commonAddrs, addrsPos);
                } else {
                    CommonAddress newPlace = new CommonAddress();
                    newPlace.copyDataFromGpsInfo(dbGPSInfo);
                    addCommomAddrs(newPlace);
                }
                clickPosition = -1;
            } else {
                // Reached from the add menu, with clickPosition -1, so the location always becomes
                // a new address.
                CommonAddress commomPlace = new CommonAddress();
                commomPlace.copyDataFromGpsInfo(dbGPSInfo);
                addCommomAddrs(commomPlace);
            }
            break;
        }
    }

    private void getListData()
    {
        if(Utility.isNetWorkOffAndNotify()) return;

        // An empty holder is filled by the request; the callback reads both lists from it once the
        // request succeeds.
        final UserCommonAddrs commonAddrs = new UserCommonAddrs();
        NetHTTPClient.getInstance().getUserCommonAddrs(this, true, "", commonAddrs, new INetCallBack() {
                @Override
                public void onFinish(ResponseData resData)
                {
                    if (resData.isSuccess()) {
                        routeList = commonAddrs.getCommonPathList();
                        addrsList = commonAddrs.getCommonPlaceList();
                        ArrayHelp.checkAndSortRouteList(routeList);
                        ArrayHelp.checkAddrsList(addrsList);

                        findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_add).setOnClickListener(listener);

                        // The adapter is built only here or in initData. Later edits change the
                        // same list objects and only call notifyDataSetChanged.
                        adapter = new CommonlyRouteAdapter(CommonlyUsedAddressActivity.this, routeList, addrsList);
                        listView.setAdapter(adapter);
                    } else
                        showToast(resData.getErrorText());
                }
            }
        );
    }

    private void addCommomAddrs(final CommonAddress commomAddrs)
    {
        // Invalid data or no network ends the call silently, apart from the network notice, and
        // nothing is added to the list.
        if (!commomAddrs.isValidData() || Utility.isNetWorkOffAndNotify()) return;

        // Receives the id the server gives the new address; it is stored on the object so a later
        // long press can delete it.
        final IDResData.IDResult result = (new IDResData()).new IDResult();
        NetHTTPClient.getInstance().doAddCommomAddrs(this, true, "", commomAddrs, result, new INetCallBack() {
                @Override
                public void onFinish(ResponseData resData)
                {
                    if (resData.isSuccess()) {
                        commomAddrs.setId(result.getId());
                        // Added only after the server confirms, so the list never shows an address
                        // that failed to save.
                        addrsList.add(commomAddrs);
                        ArrayHelp.checkAddrsList(addrsList);
                        adapter.notifyDataSetChanged();
                    } else
                        showToast(resData.getErrorText());
                }
            }
        );
    }

    private void updateCommonAddrs(final CommonAddress commomAddrs, final int position)
    {
        if (!commomAddrs.isValidData() || Utility.isNetWorkOffAndNotify()) return;

        // Sends the already edited address object. The local list changes only after the server
        // reports success.
        NetHTTPClient.getInstance().doModifyCommomAddrs(this, true, "", commomAddrs, new INetCallBack() {
                @Override
                public void onFinish(ResponseData resData)
                {
                    if (resData.isSuccess()) {
                        // Removes the old index and appends the updated object; checkAddrsList
                        // then runs over the list.
                        addrsList.remove(position);
                        addrsList.add(commomAddrs);
                        ArrayHelp.checkAddrsList(addrsList);
                        adapter.notifyDataSetChanged();
                    } else
                        showToast(resData.getErrorText());
                }
            }
        );
    }

    /**
     * The obj argument is the list element itself and id is its server id. isCommonRoute selects
     * both the delete request and the list the element is removed from.
     */
    private void deleteCommon(final boolean isCommonRoute, final Object obj, final long id)
    {
        // A one-item menu whose only choice is delete; dismissing the dialog does nothing.
        final String[] choiceDatas = {"删除"};
        AlertDialog.Builder builder;
        if (Utility.isHoneyComb())
            builder = new AlertDialog.Builder(CommonlyUsedAddressActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        else
            builder = new AlertDialog.Builder(CommonlyUsedAddressActivity.this);
        builder.setItems(choiceDatas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Network is checked at the moment of choosing, not when the long press happened.
                if (Utility.isNetWorkOffAndNotify()) return;

                if (isCommonRoute) {
                    NetHTTPClient.getInstance().deleteRoute(CommonlyUsedAddressActivity.this, true, "", id, new INetCallBack() {
                        @Override
                        public void onFinish(ResponseData resData)
                        {
                            if (resData.isSuccess()) {
                                // Removal is by object, not by index, so a re-sort in the meantime
                                // does not remove the wrong row.
                                routeList.remove(obj);
                                ArrayHelp.checkAndSortRouteList(routeList);
                                adapter.notifyDataSetChanged();
                                showToast(R.string.tip_del_suc);
                            } else
                                showToast(resData.getErrorText());
                        }
                    });
                } else
                {
                    NetHTTPClient.getInstance().doDeleteCommomPlace(CommonlyUsedAddressActivity.this, true, "", id, new INetCallBack() {
                        @Override
                        public void onFinish(ResponseData resData)
                        {
                            if (resData.isSuccess()) {
                                // Same removal by object as for routes, followed by the address
                                // check and a refresh.
                                addrsList.remove(obj);
                                ArrayHelp.checkAddrsList(addrsList);
                                adapter.notifyDataSetChanged();
                                showToast(R.string.tip_del_suc);
                            } else
                                showToast(resData.getErrorText());
                        }
                    });
                }
            }
        });
        builder.show();
    }

}
