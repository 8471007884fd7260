// Stand-in for the Baidu map SDK (v2) ItemizedOverlay: keeps its items (nothing is drawn or tapped).
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final List<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public Item getItem(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public void removeAll() {
        items.clear();
    }

    public int getLatSpanE6() {
        return span(true);
    }

    public int getLonSpanE6() {
        return span(false);
    }

    private int span(boolean lat) {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (Item i : items) {
            int v = lat ? i.getPoint().getLatitudeE6() : i.getPoint().getLongitudeE6();
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        return items.isEmpty() ? 0 : max - min;
    }

    /** Called when an item is tapped. */
    protected boolean onTap(int index) {
        return false;
    }

    /** Called when the map is tapped. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
