/*
 * Second step of the car picker: lists the series of the brand whose id arrives in the "id" extra
 * and returns the tapped one to its caller. The result carries the series id as a string under
 * "id" and the text brand/series under "carModel", built from the brand name passed in.
 */
package com.galnemex.shareCar.ui.owner.cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.frame.dao.DbCarSer;
import com.galnemex.frame.model.CarBrand;
import com.galnemex.frame.model.CarSeries;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;

import java.util.ArrayList;

public class CarSeriesListActivity extends BaseActivity {
	private ListView carlist;
	private CarListAdapter adapter;
	ArrayList<CarBrand> brand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the brand screen's layout, so the side bar that is part of it must be hidden
		// below.
		setContentView(R.layout.activity_car_model_list);
		initUI();
		initData();
	}

	protected void initUI() {
		super.initUI();
		preListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		};
		nextListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		};
		initActionBar();
		setTitle("选择车型");
		setNextTitle("2/2");
		carlist = (ListView) findViewById(R.id.pb_listvew);
		// INVISIBLE rather than GONE, so the bar still keeps its space in the shared layout.
		findViewById(R.id.sidrbar1).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initData() {
		super.initData();
		// Without an "id" extra the series of id 26 are loaded.
		final ArrayList<DbCarSer> list = CarSeries.getCarSerList(getIntent().getLongExtra("id", 26));
		// The brand name from the first screen; a missing extra would make the result text start
		// with "null/".
		final String model = getIntent().getStringExtra("carModel");
		adapter = new CarListAdapter(this, list);
		carlist.setAdapter(adapter);
		carlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DbCarSer c = (DbCarSer) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				// The id goes back as a String, although this screen received its brand id as a
				// long.
				intent.putExtra("id", String.valueOf(c.getId()));
				intent.putExtra("carModel", model + "/" + c.getName());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Every row is a plain name row; tv_num is hidden on each bind because the row layout is
	 * shared with the brand screen's headers.
	 */
	static class CarListAdapter extends BaseAdapter {

		private ArrayList<DbCarSer> list;

		private LayoutInflater mInflater;

		public CarListAdapter(Context mContext, ArrayList<DbCarSer> list) {
			this.list = list;
			mInflater = LayoutInflater.from(mContext);
		}

		public int getCount() {
			return list.size();
		}

		@Override
		public DbCarSer getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return list.size();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.listitem_car_model,
						null);
				holder.name = (TextView) convertView
						.findViewById(R.id.tv_car_name);
				holder.num = (TextView) convertView.findViewById(R.id.tv_num);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();
			DbCarSer carSeries = getItem(position);
			holder.num.setVisibility(View.GONE);
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(carSeries.getName());
			return convertView;
		}

		static class ViewHolder {
			public TextView name;
			public TextView num;
		}

		public int getPositionForSection(String s) {
			return list.indexOf(s);
		}
	}

}
