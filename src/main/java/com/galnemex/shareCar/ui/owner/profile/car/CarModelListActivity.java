/*
 * Lets the user pick a car brand from an alphabetical list and then opens CarSeriesListActivity to
 * pick a series; when that screen returns OK, its data is passed to whoever started this activity.
 * Brand groups keyed by pinyin letter are flattened into one list in which each letter header is
 * followed by its brands, with a parallel ids list that holds "0" for headers. The SideBar scrolls
 * the list to a letter's header, and tapping a brand row opens the series screen.
 */
package com.galnemex.shareCar.ui.owner.profile.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.frame.dao.DbCarBrand;
import com.galnemex.frame.model.CarBrand;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.BaseActivity;
import com.galnemex.shareCar.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CarModelListActivity extends BaseActivity {
    
    /**
     * Request code for the series screen; only a RESULT_OK under this code closes this screen.
     */
    private static final int HOSTING_RESULT_CHOSE_CAR_MODEL = 4115;
    
    private FrameLayout fragment;
    private ListView carlist;
    private SideBar sideBar;
    private TextView dialog;
    private CarListAdapter adapter;
    // 一级数据分组keys
    public static String[] sideBarKeys = {
                "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                "N",
                "O",
                "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    };
    // 二级数据 每个字母分组下包含的车型数组
    ArrayList<DbCarBrand> brand;
    /**
     * Display rows in order: each letter key followed by its brand names, index-aligned with the
     * ids list built in initData.
     */
    private ArrayList<String> carModels;
    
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
        // The back button leaves the screen, and the next button does nothing, with "1/2" marking
        // this as the first of two choice steps.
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
        carlist = (ListView) findViewById(R.id.pb_listvew);
        sideBar = (SideBar) findViewById(R.id.sidrbar1);
        dialog = (TextView) findViewById(R.id.dialog);
        fragment = (FrameLayout) findViewById(R.id.fragment);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The series screen's result Intent is returned unchanged and this screen closes, so the
        // caller gets the choice directly.
        if (resultCode == RESULT_OK && requestCode == HOSTING_RESULT_CHOSE_CAR_MODEL) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
    
    @Override
    protected void initData() {
        super.initData();
        carModels = new ArrayList<String>();
        // 得到二级分组数据
        HashMap<String, ArrayList<DbCarBrand>> map = CarBrand
                    .getCarBrandGroupsByPinyin();
        // Group keys are sorted in natural String order, which for single capital letters is
        // alphabetical, and headers appear in that order.
        ArrayList<String> keys = new ArrayList<String>();
        final ArrayList<String> ids = new ArrayList<String>();
        
        keys.addAll(map.keySet());
        // 字母排序
        Collections.sort(keys);
        
        // 将二级数据拆分成一级数据
        for (int i = 0; i < keys.size(); i++) {
            // brand is reused as the current group on each pass of the loop.
            brand = map.get(keys.get(i));
            // 将每组字母数据添加到list中
            carModels.add(keys.get(i));
            // "0" marks a header row in ids. Example: groups A with two brands and B with one give
            // rows [A, a1, a2, B, b1] and ids ["0", id, id, "0", id].
            ids.add("0");
            
            // 添加每个字母下的车型
            for (int j = 0; j < brand.size(); j++) {
                carModels.add(brand.get(j).getName());
                ids.add("" + brand.get(j).getId());
            }
        }
        
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s);
                // -1 means the touched letter has no group, so the list stays where it is.
                if (position != -1) {
                    carlist.setSelection(position);
                }
            }
        });
        
        sideBar.setTextView(dialog);
        // The side bar always shows all 26 letters plus "#", whether or not a group exists for
        // each.
        sideBar.setSideBarKey(sideBarKeys);
        adapter = new CarListAdapter(this, carModels);
        carlist.setAdapter(adapter);
        carlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id) {
                // Header rows are ignored; for a brand row its numeric id and displayed name are
                // passed as "id" and "carModel".
                if (!ids.get(position).equals("0")) {
                    Intent intent = new Intent(CarModelListActivity.this,
                                CarSeriesListActivity.class);
                    intent.putExtra("id", Long.parseLong(ids.get(position)));
                    intent.putExtra("carModel", parent.getAdapter()
                                .getItem(position).toString());
                    startActivityForResult(intent,
                                HOSTING_RESULT_CHOSE_CAR_MODEL);
                }
            }
        });
        
    }
    
    /**
     * Adapter over the flat row list; a single row layout is reused, showing either the header
     * view or the name view.
     */
    static class CarListAdapter extends BaseAdapter {
        
        private LayoutInflater mInflater;
        private Context mContext;
        private ArrayList<String> keys = new ArrayList<String>();
        
        public CarListAdapter(Context context, ArrayList<String> ar) {
            this.mContext = context;
            this.keys = ar;
            mInflater = LayoutInflater.from(mContext);
        }
        
        @Override
        public int getCount() {
            return keys.size();
        }
        
        @Override
        public String getItem(int position) {
            return keys.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return keys.size();
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 如果传入的convertView值为空，代表是首次加载该布局，则实例化该布局
            if (convertView == null) {
                // The two TextViews are looked up once per inflated row and kept in its tag, so
                // recycled rows skip findViewById.
                ViewHolder holder = new ViewHolder();
                // 实例化listitem
                convertView = mInflater.inflate(R.layout.listitem_car_model,
                            null);
                // 获取listitem中对应的布局控件
                holder.name = (TextView) convertView
                            .findViewById(R.id.tv_car_name);
                holder.num = (TextView) convertView.findViewById(R.id.tv_num);
                // 将布局控件保存到convertView中
                convertView.setTag(holder);
            }
            
            // 通过ViewHolder获取布局控件
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // 设置控件内容
            if (getItem(position).matches("[A-Z]")) {
                // A row whose text is exactly one capital letter is drawn as a header; any other
                // text, including "#", is drawn as a brand name.
                holder.num.setVisibility(View.VISIBLE);
                holder.num.setText(keys.get(position));
                holder.name.setVisibility(View.GONE);
            } else {
                // Both branches set both visibilities, because a recycled row may last have been
                // used for the other row type.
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
         * Returns the first row whose text equals s exactly, which is that letter's header because
         * each header comes before its brands, or -1 if there is none.
         */
        public int getPositionForSection(String s) {
            return keys.indexOf(s);
        }
    }
    
}
