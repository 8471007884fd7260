/*
 * A driver's screen for managing two server-backed lists: common routes and common places. Each
 * list is an ArrayList bound to its adapter, filled by loadRoute and padded with placeholder
 * entries (isTakePosition) so empty slots still show. Tapping an entry or a popup button opens a
 * select activity for a result; onActivityResult hands the returned CommonRoute to addRoute or
 * addAddr, which use the last-clicked index to decide between replacing and appending. A long
 * press on a real entry asks for confirmation, then sends a delete request and re-pads the list
 * once it succeeds.
 */
package com.galnemex.shareCar.ui.commom.route;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.PopupWindow;

import com.galnemex.frame.beanMode.CommonRoute;
import com.galnemex.frame.beanRes.CommonRouteListRes;
import com.galnemex.frame.beanType.ButtonType;
import com.galnemex.frame.beanType.RouteType;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.route.adapter.DriverAddrAdapter;
import com.galnemex.shareCar.ui.commom.route.adapter.DriverRouteAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.widget.ListViewForScrollView;
import com.galnemex.shareCar.widget.MyAlertDialog;
import com.galnemex.shareCar.widget.MyAlertDialog.AlertStyle;

import java.util.ArrayList;

/**
 * 司机端：设置常用线路，地点
 */
public class AddDriverCommonRoutes extends BaseActivity {
	private ListViewForScrollView listRoute;

	private DriverRouteAdapter adapterRoute;
	/**
	 * Backing list of adapterRoute; every change is followed by
	 * adapterRoute.notifyDataSetChanged() so the ListView redraws.
	 */
	private ArrayList<CommonRoute> listRouteData;

	private ListViewForScrollView listAddr;

	private DriverAddrAdapter adapterAddr;
	/**
	 * Backing list of adapterAddr; it holds places, stored as CommonRoute objects, and is
	 * refreshed the same way.
	 */
	private ArrayList<CommonRoute> listAddrData;
	/**
	 * -1 means the next returned place is treated as new; any other value makes addAddr try to
	 * replace that slot, and addAddr resets it afterwards.
	 */
	private int lastClickAddrIndex = -1;// 点中的地址ListView索引
	/**
	 * Set before opening the route selector so that addRoute knows which slot was being edited;
	 * the popup's add-route button sets it back to -1.
	 */
	private int lastClickRouteIndex = -1;// 点中的路线ListView索引

	Button btn_next;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_add_route);

		initUI();
		initData();
		setTitle("推送线路设置");
	}

	@Override
	protected void initUI() {
		super.initUI();
		initActionBar();

		listRoute = (ListViewForScrollView) findViewById(R.id.list_route);
		listAddr = (ListViewForScrollView) findViewById(R.id.list_addr);

		// 线路
		listRouteData = new ArrayList<CommonRoute>();
		adapterRoute = new DriverRouteAdapter(this, listRouteData);
		listRoute.setAdapter(adapterRoute);

		// 地址
		listAddrData = new ArrayList<CommonRoute>();
		adapterAddr = new DriverAddrAdapter(this, listAddrData);
		listAddr.setAdapter(adapterAddr);
		listRoute.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CommonRoute route = (CommonRoute) parent.getItemAtPosition(position);
				lastClickRouteIndex = position;
				Intent intent = new Intent(AddDriverCommonRoutes.this, AddDriverRouteSelect.class);
				intent.putExtra("CommonRoute", route);
				startActivityForResult(intent, IntentResult.RS_COMMON_ROUTE);
			}
		});

		listRoute.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				CommonRoute route = (CommonRoute) parent.getItemAtPosition(position);
				// Placeholder slots cannot be deleted; returning false leaves the long press
				// unconsumed.
				if (route.isTakePosition()) {
					return false;
				}
				deleteRoute(route);
				return true;
			}
		});

		listAddr.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CommonRoute route = (CommonRoute) parent.getItemAtPosition(position);
				lastClickAddrIndex = position;
				Intent intent = new Intent(AddDriverCommonRoutes.this, AddDriverAddrSelect.class);
				intent.putExtra("CommonRoute", route);
				startActivityForResult(intent, IntentResult.RS_COMMON_ADDR);
			}
		});

		listAddr.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				CommonRoute route = (CommonRoute) parent.getItemAtPosition(position);
				if (route.isTakePosition()) {
					return false;
				}
				deleteAddr(route);
				return true;
			}
		});

		btn_next = (Button) findViewById(R.id.btn_do_next);
		// btn_do_next is left out here on purpose; loadRoute attaches viewClicker to it only after
		// a successful load.
		setViewClickListener(viewClicker, 
							 R.id.linear_route_tip,
							 R.id.linear_addr_tip);
	}

	@Override
	protected void initData() {
		super.initData();
		setNextStep("+设置线路/地点");
		setButtonCanUse(btn_next, ButtonType.eTypeRound);
		
		// Until the first successful load the next button runs netErrorClicker instead of opening
		// the add popup.
		setViewClickListener(netErrorClicker, R.id.btn_do_next);
		loadRoute(true);
	}

	private View.OnClickListener viewClicker = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_do_next: {
				showPopWindowAdd();
				break;
			}
			case R.id.linear_route_tip: {
				showPopRouteAddr("设置常用线路", "设置的常用线路，当乘客需求线路的起终点都在你设置线路的起终点附近时会推送给您，即顺路的线路!");
				break;
			}
			case R.id.linear_addr_tip: {
				showPopRouteAddr("设置常用地点", "设置的常用地点，只要乘客需求线路的起点在您设置的常用地点附近时会推送给您，即可获得更多的机会哟!");
				break;
			}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// data is read only on RESULT_OK. The returned route is passed through even if missing,
		// because addRoute and addAddr ignore null.
		if (resultCode == RESULT_OK) {
			CommonRoute route = (CommonRoute) data.getSerializableExtra("baseRouteInfo");
			switch (requestCode) {
			// The request code alone decides which list receives the result, since both selectors
			// return the same extra key.
			case IntentResult.RS_COMMON_ADDR:// 地点
				addAddr(route);
				break;
			case IntentResult.RS_COMMON_ROUTE:// 线路
				addRoute(route);
				break;
			}
		}
	}

	/** 显示线路/地点提示对话框 */
	private void showPopRouteAddr(String title, String content) {
		final MyAlertDialog dialog = new MyAlertDialog(this, AlertStyle.styleSingle);
		dialog.show(title, content, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private void showPopWindowAdd() {
		View popView = getLayoutInflater().inflate(R.layout.layout_pop_addroute_select, null);
		// A full-screen focusable popup. Each of its three buttons dismisses it, after starting a
		// selector where needed.
		final PopupWindow pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popView.findViewById(R.id.btn_add_route).setOnClickListener(new View.OnClickListener() {// 添加路线
			public void onClick(View v) {
				lastClickRouteIndex = -1;
				Intent intent = new Intent(AddDriverCommonRoutes.this, AddDriverRouteSelect.class);
				startActivityForResult(intent, IntentResult.RS_COMMON_ROUTE);
				pop.dismiss();
			}
		});

		popView.findViewById(R.id.btn_add_addr).setOnClickListener(new View.OnClickListener() {// 添加地点
			public void onClick(View v) {
				// lastClickAddrIndex is not reset here. It still holds -1 because addAddr clears
				// it after every result.
				Intent intent = new Intent(AddDriverCommonRoutes.this, AddDriverAddrSelect.class);
				startActivityForResult(intent, IntentResult.RS_COMMON_ADDR);
				pop.dismiss();
			}
		});

		popView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		pop.showAtLocation((View) findViewById(R.id.root_View), Gravity.CENTER, 0, 0);
	}

	/**
	 * 判断路线列表中是否有占位
	 */
	public void checkRoute() {
		// Keeps at least two rows in the route list. An empty list gets two placeholder entries,
		// and a list of one gets a second. Lists of two or more rows are left unchanged.
		if (listRouteData.size() == 0) {
			CommonRoute route = new CommonRoute();
			route.setTakePosition(true);
			listRouteData.add(route);
			listRouteData.add(route);
		} else if (listRouteData.size() == 1) {
			CommonRoute route = new CommonRoute();
			route.setTakePosition(true);
			listRouteData.add(route);
		}
	}

	/**
	 * 判断地址列表中是否有占位
	 */
	public void checkAddr() {
		// The place list only needs one row, so a placeholder is added only when it is empty.
		if (listAddrData.size() == 0) {
			CommonRoute route = new CommonRoute();
			route.setTakePosition(true);
			listAddrData.add(route);
		}
	}

	/**
	 * 添加线路
	 * 
	 * @param route
	 */
	private void addRoute(CommonRoute route) {
		if (route != null) {
			route.setTakePosition(false);
			// The index is checked against the current size because the list may have shrunk after
			// a delete or reload while the selector was open.
			if (lastClickRouteIndex != -1 && listRouteData.size() > lastClickRouteIndex) {
				CommonRoute lastRoute = listRouteData.get(lastClickRouteIndex);
				String lastPathId = lastRoute.getPathId();
				// Replaces the slot if it had an empty pathId or the same pathId as the returned
				// route (an edit). Any other pathId appends the route instead, leaving the tapped
				// entry untouched.
				if ("".equals(lastPathId)) {
					listRouteData.set(lastClickRouteIndex, route);
				} else if (lastPathId.equals(route.getPathId())) {
					listRouteData.set(lastClickRouteIndex, route);
				} else {
					listRouteData.add(route);
				}
			} else {
				// With no tapped slot, a list of at most two rows may still contain placeholders.
				// Example: [A, placeholder] plus new B gives [A, B], while [A, B] plus C gives [A,
				// B, C] because no placeholder is found.
				if (listRouteData.size() <= 2) {
					boolean isSet = false;
					for (int index = 0; index < listRouteData.size(); index++) {
						CommonRoute rt = listRouteData.get(index);
						if (rt.isTakePosition()) {
							listRouteData.set(index, route);
							isSet = true;
							break;
						}
					}
					if (!isSet) {
						listRouteData.add(route);
					}
				} else {
					listRouteData.add(route);
				}
			}
			adapterRoute.notifyDataSetChanged();
			// Cleared so that a later add from the popup is not taken as an edit of this slot.
			lastClickRouteIndex = -1;
		}
	}

	/**
	 * 添加地址
	 * 
	 * @param route
	 */
	private void addAddr(CommonRoute route) {
		if (route != null) {
			route.setTakePosition(false);
			// Same replace-or-append rule as addRoute, keyed on the tapped place's pathId.
			if (lastClickAddrIndex != -1 && listAddrData.size() > lastClickAddrIndex) {
				CommonRoute lastRoute = listAddrData.get(lastClickAddrIndex);
				String lastRouteId = lastRoute.getPathId();
				if ("".equals(lastRouteId)) {
					listAddrData.set(lastClickAddrIndex, route);
				} else if (lastRouteId.equals(route.getPathId())) {
					listAddrData.set(lastClickAddrIndex, route);
				} else {
					listAddrData.add(route);
				}
			} else {
				// The threshold is 1 because checkAddr pads this list to one row. Example:
				// [placeholder] plus P gives [P], and [P] plus Q gives [P, Q].
				if (listAddrData.size() <= 1) {
					boolean isSet = false;
					for (int index = 0; index < listAddrData.size(); index++) {
						CommonRoute rt = listAddrData.get(index);
						if (rt.isTakePosition()) {
							listAddrData.set(index, route);
							isSet = true;
							break;
						}
					}
					if (!isSet) {
						listAddrData.add(route);
					}
				} else {
					listAddrData.add(route);
				}
			}
			adapterAddr.notifyDataSetChanged();
			lastClickAddrIndex = -1;
		}
	}

	private void deleteRoute(final CommonRoute route) {
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.show("消息提示", "确定要删除该线路?", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete request is sent before the dialog closes; the list changes only in
				// the network callback.
				delRoute(route);
				dialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private void deleteAddr(final CommonRoute route) {
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.show("消息提示", "确定要删除该地址?", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delAddr(route);
				dialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/********************************************** 网络加载 **********************************************/

	private void delRoute(final CommonRoute route) {
		if (isNetWorkAvailable()) {
			// Routes and places are both deleted through the same call, identified only by pathId.
			NetHTTPClient.getInstance().doDriverDeleteCommonRoute(this, true, "", route.getPathId(), new INetCallBack() {
				@Override
				public void onFinish(ResponseData response) {
					if (response.isSuccess()) {
						showToast("删除成功!");
						// Removes the entry from the list only after the server reports success,
						// then re-pads with checkRoute so the two-row minimum holds.
						listRouteData.remove(route);
						checkRoute();
						adapterRoute.notifyDataSetChanged();

					} else {
						showToast(response.getRspDesc());
					}
				}
			});
		}
	}

	private void delAddr(final CommonRoute route) {
		if (isNetWorkAvailable()) {
			NetHTTPClient.getInstance().doDriverDeleteCommonRoute(this, true, "", route.getPathId(), new INetCallBack() {
				@Override
				public void onFinish(ResponseData response) {
					if (response.isSuccess()) {
						showToast("删除成功!");
						// If this was the last place, checkAddr puts a placeholder back so the
						// list keeps one row.
						listAddrData.remove(route);
						checkAddr();
						adapterAddr.notifyDataSetChanged();

					} else {
						showToast(response.getRspDesc());
					}
				}
			});
		}
	}

	/**
	 * Nothing happens without a network connection, so the lists stay empty and btn_do_next keeps
	 * netErrorClicker.
	 */
	private void loadRoute(boolean isShow) {
		if (isNetWorkAvailable()) {
			NetHTTPClient.getInstance().queryDriverCommonRoute(this, isShow, "", RouteType.eTypeAll, new INetCallBack() {

				@Override
				public void onFinish(ResponseData response) {
					if (response.isSuccess()) {
						// Enables the add popup only once data has arrived, so new entries cannot
						// be merged into lists that were never loaded.
						setViewClickListener(viewClicker, R.id.btn_do_next);

						if (response instanceof CommonRouteListRes) {
							CommonRouteListRes res = (CommonRouteListRes) response;
							// Both lists are cleared before refilling, so any placeholders and
							// local edits are replaced by the server's data.
							listRouteData.clear();
							listAddrData.clear();

							listAddrData.addAll(res.getCommonAddrs());
							checkAddr();
							adapterAddr.notifyDataSetChanged();

							ArrayList<CommonRoute> commons = res.getCommonRoutes();
							// Only ordinary routes are listed. Long routes and any other type are
							// dropped, so a server list of only long routes shows two
							// placeholders.
							for (CommonRoute route : commons) {
								int routeType = route.getRouteType();
								if (routeType == RouteType.eTypeRoute.getValue()) {
									listRouteData.add(route);
								} else if (routeType == RouteType.eTypeLongRoute.getValue()) {
									// 长途线路不加入列表
								}
							}
							checkRoute();
							adapterRoute.notifyDataSetChanged();
						}
					} else {
						showToast(response.getRspDesc());
					}
				}
			});
		}
	}
}
