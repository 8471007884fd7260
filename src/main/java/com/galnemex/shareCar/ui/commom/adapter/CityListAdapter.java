/*
 * Shows a city picker whose backing list mixes String entries, drawn as section headers, with Area
 * entries, drawn as city names. The class of each element decides both the row layout and whether
 * the row can be tapped. getPositionForSection maps an index letter to the position of its header,
 * so a caller can jump the list to that section.
 */
package com.galnemex.shareCar.ui.commom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnemex.frame.model.Area;
import com.galnemex.shareCar.R;

import java.util.ArrayList;

public class CityListAdapter extends BaseAdapter {

    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_CITY = 1;
    private static final int ITEM_TYPE_COUNT = 2;

    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<Object> list;

    public CityListAdapter(Context context, ArrayList<Object> data) {
        this.context = context;
        this.list = data;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        Object o = getItem(position);
        // Strings are headers, and any other element is treated as an Area city row.
        return o instanceof String ? ITEM_TYPE_HEADER: ITEM_TYPE_CITY;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    @Override
    public boolean isEnabled(int position) {

        boolean enable = true;
        Object o = getItem(position);

        // Position 1 is always cast to Area and is enabled only when its code is non-empty. Every
        // other position is enabled exactly when it holds an Area, so headers there are never
        // tappable.
        if( position == 1 ) {

            Area area = (Area) o;

            if (TextUtils.isEmpty(area.getCode()))
                enable = false;
        }
        else {
            enable = o instanceof Area;
        }
        return enable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        ViewHolder holder;


        // A new row is inflated for its type with a null parent, and its holder is tagged. The tag
        // is then read back for both new and recycled rows.
        if( convertView == null ) {

            holder = new ViewHolder();


            if(type == ITEM_TYPE_HEADER) {

                convertView = layoutInflater.inflate(R.layout.listitem_switch_city_header, null);
                holder.textView = (TextView) convertView.findViewById( R.id.tv_header);

            } else if(type == ITEM_TYPE_CITY) {

                convertView = layoutInflater.inflate( R.layout.listitem_switch_city, null);
                holder.textView = (TextView) convertView.findViewById( R.id.textview);
            }

            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();

        if(type == ITEM_TYPE_HEADER) {

            String title = (String) getItem(position);

            holder.textView.setText(title);
        }
        else if(type == ITEM_TYPE_CITY ) {

            Area area = (Area) getItem(position);
            holder.textView.setText(area.getCity());

        }
        return convertView;
    }

    /**
     * Returns the list index of the matching header, or -1 when indexOf finds none. 定 and 热 look
     * up the full header strings 定位城市 and 热门城市. Any other letter must equal a header string
     * itself; for example, "B" finds the header "B".
     */
    public int getPositionForSection(String letter) {

        if(letter.equals("定")) {
            return list.indexOf("定位城市");
        }
        else if(letter.equals("热")) {
            return list.indexOf("热门城市");
        }

        return list.indexOf(letter);
    }

    /**
     * One TextView field serves both layouts and is bound to tv_header or textview depending on
     * the row type.
     */
    static class ViewHolder {
        private TextView textView ;

    }
}
