/*
 * Backs a coupon list that mixes section divider rows with coupon rows. Each item's coupon type
 * decides its view type: dividers, usable coupons, and every other type as unusable. Divider rows
 * only inflate their own layout and show no item data. Both coupon kinds share the CouponViewHoler
 * layout and are bound with a usable flag taken from the view type, not from the coupon's own
 * flag. The list recycles rows per view type, so each recycled row's tag matches the holder
 * expected for that type.
 */
package com.galnemex.shareCar.ui.commom.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnemex.frame.beanMode.Coupon;
import com.galnemex.frame.beanType.CouponType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.uiframe.MyBaseAdapter;

import java.util.List;

/**
 * 优惠券的适配器
 */
public class CouponListAdapter extends MyBaseAdapter {
    /**
     * Reported to the list as the number of view types. Every value getItemViewType returns must
     * be between 0 and this count minus one.
     */
    private final int typeCount = 4; // 4种类型

    /**
     * Values returned by getItemViewType. Together with typeCount they decide which rows the list
     * may recycle for each other.
     */
    private final int typeSplit = 0; 	// 分类型
    private final int typeCanUse = 1; 	// 可以使用的优惠券
    private final int typeCanNotUse = 2; // 不可以使用的优惠券

    private List<Coupon> mListDatas;
    private LayoutInflater inflater;

    public CouponListAdapter(Context context, List<Coupon> listDatas) {
        super(context, null, 0, null, null);
        mListDatas = listDatas;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mListDatas.size();
    }

    @Override
    public int getItemViewType(int postion) {
        super.getItemViewType(postion);
        // Each case below assigns the type, so this starting value is always replaced.
        int type = typeCanUse;
        CouponType couponType = getItem(postion).getCouponType();
        // Every coupon here must have a non-null type, because switching on a null enum throws a
        // NullPointerException.
        switch (couponType) {
            case eTypeSplit:
                type = typeSplit;
                break;
            case eTypeCanUse:
                type = typeCanUse;
                break;
            // Every type other than a divider or a usable coupon is drawn as unusable.
            default:
                type = typeCanNotUse;
                break;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

    @Override
    public Coupon getItem(int postion) {
        return mListDatas.get(postion);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The list hands back only a row created for the same view type. That is why the tag can
        // be cast to the holder that matches viewType.
        int viewType = getItemViewType(position);
        CouponViewHoler viewHoler = null;
        if (convertView == null) {
            switch (viewType) {
                case typeSplit:
                    CouponViewSplit viewSplit = new CouponViewSplit();
                    convertView = inflater.inflate(viewSplit.viewResId, null, false);
                    convertView.setTag(viewSplit);

                    break;
                case typeCanUse:
                case typeCanNotUse:
                    viewHoler = new CouponViewHoler();
                    convertView = inflater.inflate(viewHoler.viewResId, null, false);
                    viewHoler.findView(convertView);
                    convertView.setTag(viewHoler);
                    break;
                default:
                    break;
            }
        } else {
            switch (viewType) {
                case typeSplit:
                    CouponViewSplit tag = (CouponViewSplit) convertView.getTag();
                    break;
                case typeCanUse:
                case typeCanNotUse:
                    viewHoler = (CouponViewHoler) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        // Divider rows need no data. For coupon rows the usable state comes from the row type, so
        // a coupon of type eTypeCanUse is drawn as usable whatever its own isCanUse says.
        switch (viewType) {
            case typeSplit:
                break;
            case typeCanUse:
                viewHoler.setValue(getItem(position), true);
                break;
            case typeCanNotUse:
                viewHoler.setValue(getItem(position), false);
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Holds only the layout id for divider rows; no views are looked up in them.
     */
    public class CouponViewSplit {
        public int viewResId;

        public CouponViewSplit() {
            viewResId = R.layout.listitem_coupon_details_split;
        }
    }

}
