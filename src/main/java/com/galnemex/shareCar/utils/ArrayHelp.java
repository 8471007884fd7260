/*
 * Normalises lists of common routes and common addresses in place before display. Invalid entries
 * are removed, and default-constructed placeholders are appended so the list keeps a minimum
 * number of slots. For routes, the two private counters run first, then invalid items are dropped,
 * placeholders added, and long-distance routes moved after the work routes. A null list is left
 * untouched.
 */
package com.galnemex.shareCar.utils;

import com.galnemex.frame.model.CommonAddress;
import com.galnemex.frame.model.CommonRoute;

import java.util.ArrayList;
import java.util.Iterator;

public class ArrayHelp {

    /**
     * 统计有效的长距离常用路线个数
     */
    private static int longValidDistaceCount(ArrayList<CommonRoute> mList) {
        int distanceCount = 0;
        for (CommonRoute item : mList) {
            if (!item.isWorkRoute()) {
                if (item.isValidRoute()) {
                    distanceCount++;
                }
            }
        }
        return distanceCount;
    }

    /**
     * 统计有效的上下班常用路线个数
     */
    private static int workValidDistaceCount(ArrayList<CommonRoute> mList) {
        int distanceCount = 0;
        for (CommonRoute item : mList) {
            if (item.isWorkRoute()) {
                if (item.isValidRoute()) {
                    distanceCount++;
                }
            }
        }
        return distanceCount;
    }

    /**
     * 对常用路线的元素进行重新排序
     */
    public static void checkAndSortRouteList(ArrayList<CommonRoute> mList) {
        if (mList == null) {
            return;
        }
        // The counters only count valid items, so taking them before the removal loop gives the
        // same numbers as taking them after.
        int workValidCount = ArrayHelp.workValidDistaceCount(mList);
        int longValidCount = ArrayHelp.longValidDistaceCount(mList);

        // 如果route为一个无效的空路径对象，则需要进行删除
        Iterator<CommonRoute> iter = mList.iterator();
        while (iter.hasNext()) {
            CommonRoute item = iter.next();
            if (!item.isValidRoute()) {
                iter.remove();
            }
        }
        if (longValidCount < 1) {
            CommonRoute route = new CommonRoute();
            route.setIsWorkRoute(false);
            mList.add(route);
        }
        // Tops the work routes up to two. One valid work route adds one placeholder, none adds
        // two, and two or more add nothing.
        if (workValidCount < 2) {
            for (int index = 0; index < 2 - workValidCount; ++index) {
                CommonRoute route = new CommonRoute();
                route.setIsWorkRoute(true);
                mList.add(route);
            }
        }

        // Trace for [valid work A, invalid long B, valid long C]: the counts are 1 and 1, B is
        // removed, and one work placeholder W is appended, giving [A, C, W]. C is then moved to
        // the end, giving [A, W, C]. Relative order within each group is kept.
        ArrayList<CommonRoute> tmp = new ArrayList<CommonRoute>();
        // 把长距离的常用路径放到数组最后
        iter = mList.iterator();
        while (iter.hasNext()) {
            CommonRoute item = iter.next();
            if (!item.isWorkRoute()) {
                tmp.add(item);
                iter.remove();
            }
        }
        mList.addAll(tmp);
    }

    /**
     * 删除无效地址，没有有效地址时添加一个空地址
     */
    public static void checkAddrsList(ArrayList<CommonAddress> mList) {
        if (mList == null) {
            return;
        }
        int addr = 0;
        Iterator<CommonAddress> iter = mList.iterator();
        while (iter.hasNext()) {
            CommonAddress item = iter.next();
            if (item.isValidData()) {
                addr++;
            } else {
                iter.remove();
            }
        }
        // addr counts only the survivors, so an empty or all-invalid list ends holding exactly one
        // new address.
        if (addr == 0) {
            // 作为界面的一个占位符添加
            CommonAddress address = new CommonAddress();
            mList.add(address);
        }
    }
}
