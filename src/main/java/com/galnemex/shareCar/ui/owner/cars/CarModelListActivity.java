/*
 * First step of a two-step car picker: lists car brands under sorted letter headers, with a side
 * letter bar that jumps to a header. initData flattens the brand groups into one string list plus
 * a parallel id list in which headers get "0". Tapping a brand starts CarSeriesListActivity with
 * its id and name, and when that returns RESULT_OK under IntentResult.RS_CAR the result intent is
 * passed straight back to this activity's caller and this screen closes.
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

import com.galnemex.frame.dao.DbCarBrand;
import com.galnemex.frame.model.CarBrand;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.app.IntentResult;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CarModelListActivity extends BaseActivity{
	private ListView carlist;
	private CarListAdapter adapter;
	ArrayList<DbCarBrand> brand;
	private ArrayList<String> carModels;
	
	private SideBar sideBar;
	private TextView dialog;
	
	/**
	 * Letters the side bar offers; touching one that has no header in the list does nothing,
	 * because its lookup returns -1.
	 */
	public static String[] sideBarKeys={"A","B","C","D","E","F","G",
		"H","I","J","K","L","M","N","O","P","Q",
		"R","S","T","U","V","W","X","Y","Z","#"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_model_list);
		initUI();
		// initUI must run first, since initData uses the list and side bar that initUI looks up.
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
		setTitle("选择车辆品牌");
		setNextTitle("1/2");
		carlist=(ListView) findViewById(R.id.pb_listvew);
		sideBar = (SideBar) findViewById(R.id.sidrbar1);
		dialog = (TextView) findViewById(R.id.dialog);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful series pick is forwarded; a cancel leaves this screen open for another
		// choice.
		if(resultCode == RESULT_OK && requestCode == IntentResult.RS_CAR){
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	@Override
	protected void initData() {
		super.initData();
		carModels = new ArrayList<String>();
		HashMap<String, ArrayList<DbCarBrand>> map=CarBrand.getCarBrandGroupsByPinyin();
		final ArrayList<String>keys=new ArrayList<String>();
		final ArrayList<String>ids=new ArrayList<String>();
		keys.addAll(map.keySet());
		// String natural order puts headers in alphabetical order, and a "#" key would come before
		// A.
		Collections.sort(keys);
		// carModels and ids stay index-aligned: keys A and B with brands A1, B1 and B2 give rows
		// A, A1, B, B1, B2 and ids 0, idA1, 0, idB1, idB2.
		for (int i = 0; i < keys.size(); i++) {
			brand=map.get(keys.get(i));
			carModels.add(keys.get(i));
			ids.add("0");
			for (int j = 0; j < brand.size(); j++) {
				carModels.add(brand.get(j).getName());
				ids.add(brand.get(j).getId()+"");
			}
		}
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Headers are stored as the bare letter, so an index lookup of the touched letter
				// finds its header row.
				int position = adapter.getPositionForSection(s);
				if (position != -1) {
					carlist.setSelection(position);
				}
			}
		});
		sideBar.setTextView(dialog);
		sideBar.setSideBarKey(sideBarKeys);
		adapter=new CarListAdapter(this, carModels);
		carlist.setAdapter(adapter);
		
		carlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows carry id "0" and ignore taps; brand rows need a numeric id for
				// parseLong.
				if (!ids.get(position).equals("0")) {
					Intent intent =new Intent(CarModelListActivity.this, CarSeriesListActivity.class);
					intent.putExtra("id", Long.parseLong(ids.get(position)));
					// The tapped row's text, the brand name, goes along as carModel so the next
					// screen can prefix it to the series name.
					intent.putExtra("carModel", parent.getAdapter().getItem(position).toString());
					startActivityForResult(intent, IntentResult.RS_CAR);
				}
			}
		});
	}
	
	static class CarListAdapter extends BaseAdapter {

		private ArrayList<String> keys=new ArrayList<String>();

		private LayoutInflater mInflater;

		public CarListAdapter(Context mContext,ArrayList<String> keys) {
			this.keys = keys;
			mInflater = LayoutInflater.from(mContext);
		}

		public int getCount() {
			return keys.size();
		}

		@Override
		public String getItem(int position) {
			return keys.get(position);
		}

		public long getItemId(int position) {
			return keys.size();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.listitem_car_model,null);
				holder.name = (TextView) convertView.findViewById(R.id.tv_car_name);
				holder.num=(TextView) convertView.findViewById(R.id.tv_num);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();
			// A row that is a single capital letter is drawn as a header in tv_num and anything
			// else goes to tv_name; both visibilities are set every time because a recycled view
			// may have been the other kind.
			if (getItem(position).matches("[A-Z]")) {
				holder.num.setVisibility(View.VISIBLE);
				holder.num.setText(keys.get(position));
				holder.name.setVisibility(View.GONE);
			} else {
				holder.num.setVisibility(View.GONE);
				holder.name.setVisibility(View.VISIBLE);
				holder.name.setText(keys.get(position));
			}
			return convertView;
		}

		static class ViewHolder {
			public TextView name;
			public TextView num;
		}

		/**
		 * Returns the row of the entry equal to s, or -1 when there is none.
		 */
		public int getPositionForSection(String s) {
			return keys.indexOf(s);
		}
	}

}
