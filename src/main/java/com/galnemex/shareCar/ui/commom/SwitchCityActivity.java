/*
 * Builds one mixed list for city selection, made of String headers and Area rows, and feeds it to
 * CityListAdapter. Clicking an Area copies its city, district, code and coordinates into a
 * DbGPSInfo and returns it as the "switchCity" extra with RESULT_OK, then closes the screen.
 * Clicks on header strings do nothing.
 */
package com.galnemex.shareCar.ui.commom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnemex.frame.GlobalInfo;
import com.galnemex.frame.dao.DbGPSInfo;
import com.galnemex.frame.model.Area;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.ui.commom.adapter.CityListAdapter;
import com.galnemex.shareCar.uiframe.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 切换城市：定位城市、热门城市、按拼音分组的全部城市；选中后以 "switchCity"（DbGPSInfo）返回
 */
public class SwitchCityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_opend_city);
        initUI();
        initData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        initActionBar();
        setTitle("选择城市");
    }

    @Override
    protected void initData() {
        super.initData();
        // The located city may be null, in which case the tip shows an empty name.
        String city = GlobalInfo.getInstance().getGpsInfo().getCity();
        ((TextView) findViewById(R.id.tv_open_tip)).setText("当前定位城市：" + (city == null ? "" : city));

        // 第 1 行是定位城市，没有代码时不能选
        ArrayList<Object> list = new ArrayList<Object>();
        list.add("定位城市");
        Area located = Area.getAreaWithCity(city);
        // When no area matches the located city, a new empty Area fills this row, so the located
        // section always has exactly one Area after its header.
        list.add(located == null ? new Area() : located);
        list.add("热门城市");
        list.addAll(Area.getHotCityList());
        HashMap<String, ArrayList<Area>> groups = Area.getAreaGroupsByPinyin();
        ArrayList<String> keys = new ArrayList<String>(groups.keySet());
        // Group keys are sorted in String's natural order; for example, keys B, A, C become A, B,
        // C. Each key header is followed by that group's areas.
        Collections.sort(keys);
        for (String key : keys) {
            list.add(key);
            list.addAll(groups.get(key));
        }

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new CityListAdapter(this, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                // Only Area items respond to a click; header strings are skipped.
                if (item instanceof Area) {
                    Area area = (Area) item;
                    DbGPSInfo info = new DbGPSInfo();
                    info.setCity(area.getCity());
                    info.setDistrict(area.getDistrict());
                    info.setAdCode(area.getCode());
                    info.setLatitude(area.getLat());
                    info.setLongitude(area.getLon());
                    Intent intent = new Intent();
                    intent.putExtra("switchCity", info);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
