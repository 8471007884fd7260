/*
 * Lists the current user's routes, one row per route, and lets the user open or close periodic
 * routes and republish expired ones. getView binds each row from the route at that position and
 * attaches fresh click listeners. The on/off button shows a confirmation dialog whose confirm
 * calls openRoute or closeRoute. On success, those update every route with that id through
 * setRouteOpen and redraw the list. The context is cast to FragmentActivity for the dialog and to
 * MyRouteListActivity for republishing.
 */
package com.galnemex.shareCar.ui.passenger.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnemex.frame.model.LongDistanceRoute;
import com.galnemex.frame.model.Route;
import com.galnemex.frame.model.WorkRoute;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.AppLotuseed;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.ui.commom.dialog.OpenCloseRouteDialog;
import com.galnemex.shareCar.ui.passenger.route.MyRouteListActivity;
import com.galnemex.shareCar.ui.passenger.route.RoutePublishActivity;
import com.galnemex.shareCar.utils.Utility;
import com.lotuseed.android.Lotuseed;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyRouteAdaper extends BaseAdapter {
	private Context context;
	private ArrayList<Route> list;
	private LayoutInflater layoutInflater;
	/**
	 * Shared across getView calls. Each call reassigns it from the row's tag, so it refers to the
	 * row currently being bound.
	 */
	private ViewHolder holder;
	/**
	 * Dialog text is rebuilt on each toggle click from the route's current open state, then handed
	 * to the dialog constructor.
	 */
	private String title;
	private String content;
	private String confirmButtonText;

	public MyRouteAdaper(Context context, ArrayList<Route> list) {
		
		this.context = context;
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Route getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id moves with the list when items shift.
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {

		// New rows are inflated once and their child views cached in a ViewHolder tag. Recycled
		// rows reuse that tag, so findViewById runs only on inflation.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.listitem_my_route,parent, false);
			holder.routeType = ((ImageView) convertView.findViewById(R.id.image_route_type));
			holder.departPlace = ((TextView) convertView.findViewById(R.id.tv_depart_place));
			holder.routeOnOff = ((Button) convertView.findViewById(R.id.btn_route_on_off));
			holder.destPlace = ((TextView) convertView.findViewById(R.id.tv_dest_place));
			holder.departTime = ((TextView) convertView.findViewById(R.id.tv_depart_time));
			holder.publish = ((Button) convertView.findViewById(R.id.btn_repeat_publish));
			holder.isHasOrder = ((ImageView)convertView.findViewById(R.id.iv_has_order));
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();

		final Route route = this.getItem(pos);
		// Periodic routes show the toggle, selected while open, and hide the republish button.
		// Other routes hide the toggle and show republish only once expired. Both buttons are set
		// in every branch because a recycled row still holds the previous route's state.
		if (route.isPeriodic()) {
			holder.routeOnOff.setVisibility(View.VISIBLE);
			holder.publish.setVisibility(View.GONE);
			if (route.isOpen()) {
				holder.routeOnOff.setSelected(true);
			} else {
				holder.routeOnOff.setSelected(false);
			}
		}else{
			holder.routeOnOff.setVisibility(View.GONE);
			if(route.isExpire()){
				holder.publish.setVisibility(View.VISIBLE);
			}else{
				holder.publish.setVisibility(View.GONE);
			}
		}

		if(route.isHasOrder()){
			holder.isHasOrder.setVisibility(View.VISIBLE);
		}else{
			holder.isHasOrder.setVisibility(View.GONE);
		}

		// Work routes show addresses, and any other route shows cities.
		if (route.isWorkRoute()) {
			holder.routeType.setBackgroundResource(R.drawable.ic_type_work);
			holder.departPlace.setText(route.getDepartAddrs());
			holder.destPlace.setText(route.getDestAddrs());
			holder.departTime.setText(route.getUIDepartTime());
		} else {
			holder.routeType.setBackgroundResource(R.drawable.ic_type_long);
			holder.departPlace.setText(route.getDepartCity());
			holder.destPlace.setText(route.getDestCity());
			holder.departTime.setText(route.getUIDepartTime());
		}
		
		// Listeners are recreated on every bind so that they capture this row's pos. A reused
		// listener would act on the route the row showed earlier.
		holder.routeOnOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Lotuseed.onEvent(AppLotuseed.lotuseed[32], AppLotuseed.lotuseed[32], true);
				final Route route = getItem(pos);

				if (route.isOpen()) {
					title = ((FragmentActivity) context).getResources().getString(R.string.tip_title_close_route);
					content = ((FragmentActivity) context).getResources().getString(R.string.tip_content_close_route);
					confirmButtonText = ((FragmentActivity) context).getResources().getString(R.string.confirm_close);
				} else {
					title = ((FragmentActivity) context).getResources().getString(R.string.tip_title_open_route);
					content = ((FragmentActivity) context).getResources().getString(R.string.tip_content_open_route);
					confirmButtonText = ((FragmentActivity) context).getResources().getString(R.string.confirm_open);
				}
				OpenCloseRouteDialog openCloseRouteDialog = new OpenCloseRouteDialog(title, content,	confirmButtonText, new OpenCloseRouteDialog.DialogResultListener() {
								@Override
								public void onButtonCilck() {
									// The local open flag flips only when the request succeeds,
									// and that successful response redraws the list.
									if (route.isOpen()) {
										closeRoute(route.getId());
									} else {
										openRoute(route.getId());
									}
								}
				});
				openCloseRouteDialog.show(((FragmentActivity) context).getSupportFragmentManager(),"");
			}
		});
		holder.publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Lotuseed.onEvent(AppLotuseed.lotuseed[31], AppLotuseed.lotuseed[31], true);
				switch (v.getId()) {
				// The route passed to the publish screen is the value from copyWorkRoute or
				// copyLongRoute, and the isWokeRoute extra says which kind it is. The result
				// returns to MyRouteListActivity under RS_ROUTE.
				case R.id.btn_repeat_publish:
					Route route = getItem(pos);
					if (route.isWorkRoute()) {
						Intent intent = new Intent(context,RoutePublishActivity.class);
						WorkRoute workRoute = route.copyWorkRoute(route);
						intent.putExtra("route", workRoute);
						intent.putExtra("isWokeRoute", true);
						((MyRouteListActivity) context).startActivityForResult(intent, IntentResult.RS_ROUTE);
					} else {
						Intent intent = new Intent(context,	RoutePublishActivity.class);
						LongDistanceRoute LongDistanceRoute = route.copyLongRoute(route);
						intent.putExtra("route", LongDistanceRoute);
						intent.putExtra("isWokeRoute", false);
						((MyRouteListActivity) context).startActivityForResult(intent, IntentResult.RS_ROUTE);
					}
					break;
				default:
					break;
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Does nothing when isNetWorkOffAndNotify returns true. On failure it shows the server's error
	 * text and leaves the flag unchanged, so the toggle keeps its old state.
	 */
	private void openRoute(final long id) {
		if (!Utility.isNetWorkOffAndNotify()) {
			NetHTTPClient.getInstance().doOpenRoute(context, false, "", id, new INetCallBack() {
				@Override
				public void onFinish(ResponseData response) {
					if (response.isSuccess()) {
						setRouteOpen(id, true);
						MyRouteAdaper.this.notifyDataSetChanged();
					} else {
						Toast.makeText(context, response.getErrorText(),Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * Updates every route whose id matches, not only the first one. An id that is not in the list
	 * changes nothing.
	 */
	private void setRouteOpen(long id, boolean open) {
		for (Route r : list) {
			if (r.getId() == id) {
				r.setOpen(open);
			}
		}
	}

	/**
	 * Works like openRoute, except that the failure toast is centered on screen.
	 */
	private void closeRoute(final long id) {
		if (!Utility.isNetWorkOffAndNotify()) {
			NetHTTPClient.getInstance().doCloseRoute(context, false, "", id, new INetCallBack() {
				@Override
				public void onFinish(ResponseData response) {
					if (response.isSuccess()) {
						setRouteOpen(id, false);
						MyRouteAdaper.this.notifyDataSetChanged();
					} else {
						Toast toast=Toast.makeText(context, response.getErrorText(), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			});
		}
	}

	private static class ViewHolder {
		public TextView departPlace;
		public TextView destPlace;
		public TextView departTime;
		public Button routeOnOff;
		public Button publish;
		public ImageView routeType;
		public ImageView isHasOrder;
	}
}
