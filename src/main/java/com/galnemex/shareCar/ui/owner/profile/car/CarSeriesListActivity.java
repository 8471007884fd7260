/*
 * Shows the series of one car brand as a plain list and returns the choice to the screen that
 * started it. The brand comes from the "id" extra, which defaults to 26 when absent, and its
 * series are read through CarBrand.getById. Tapping a row sets RESULT_OK with a "carModel" extra
 * and finishes. The new value is the incoming "carModel" text, a slash, then the series name.
 * onCreate must run initUI before initData, because initData binds the adapter to the ListView
 * that initUI looks up.
 */
package com.galnemex.shareCar.ui.owner.profile.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.frame.dao.DbCarBrand;
import com.galnemex.frame.dao.DbCarSer;
import com.galnemex.frame.model.CarBrand;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;

import java.util.ArrayList;

/**
 * 选择汽车系列列表(车系)
 */
public class CarSeriesListActivity extends BaseActivity {
	
	/**
	 * Looked up in initUI and given its adapter and row click handler in initData, so it must not
	 * be used before initUI has run.
	 */
	private ListView carlist;
	private TextView dialog; // 黑色的选中字母提示框
	private CarListAdapter adapter;
	ArrayList<CarBrand> brand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_model_list);
		initUI();
		initData();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		// Back only calls onBackPressed without setResult, so the caller receives RESULT_CANCELED
		// and keeps its previous model text.
		preListener = new View.OnClickListener() {
        	public void onClick(View view) {
        		onBackPressed();
        	}
        };

        // The "2/2" button has an empty handler; this screen closes only through a row tap or
        // back.
        nextListener = new View.OnClickListener() {
        	public void onClick(View view) {
        	}
        };
        
        initActionBar();
        setTitle("选择车型");
        setNextTitle("2/2");
        carlist = (ListView) findViewById(R.id.pb_listvew);
        // INVISIBLE hides the letter side bar but keeps its space in the shared layout.
        findViewById(R.id.sidrbar1).setVisibility(View.INVISIBLE);
        dialog = (TextView) findViewById(R.id.dialog);
	}
	
	@Override
	protected void initData() {
		super.initData();
		DbCarBrand car = CarBrand.getById(getIntent().getLongExtra("id", 26l));
		// Copies the brand's series into a new ArrayList, which the adapter then holds as its row
		// list.
		ArrayList<DbCarSer> list = new ArrayList<DbCarSer>(car.getSeries());
		final String carModel = getIntent().getStringExtra("carModel"); 
		adapter = new CarListAdapter(this, list);
		carlist.setAdapter(adapter);
		carlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				DbCarSer carSer = (DbCarSer) adapter.getAdapter().getItem(position);
				Intent data = new Intent();
	        	// For example, an incoming "A" and a tapped series "B" give "A/B".
	        	data.putExtra("carModel", carModel + "/" + carSer.getName());
	        	setResult(RESULT_OK, data);
	        	finish();
			}
		});
	}
	
	
	/**
	 * Binds each DbCarSer in the list to a reused row view holding two TextViews, of which only
	 * the name is shown.
	 */
	static class CarListAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;

		private ArrayList<DbCarSer> list = new ArrayList<DbCarSer>();

		public CarListAdapter(Context context, ArrayList<DbCarSer> list) {
			this.mContext = context;
			this.list = list;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public DbCarSer getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return list.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is made only for a new row; recycled rows bring theirs back through
			// the view tag.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.listitem_car_model, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.tv_car_name);
				holder.num = (TextView) convertView.findViewById(R.id.tv_num);
				convertView.setTag(holder);
			}

			holder = (ViewHolder) convertView.getTag();
			DbCarSer carSeries = getItem(position);
			// Visibility is set again on every bind, because a recycled row keeps whatever state
			// it last had.
			holder.num.setVisibility(View.GONE);
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(carSeries.getName());
			return convertView;
		}

		public int getPositionForSection(String section) {
			return list.indexOf(section);
		}

		static class ViewHolder {
			public TextView name, num;
		}
	}
}
