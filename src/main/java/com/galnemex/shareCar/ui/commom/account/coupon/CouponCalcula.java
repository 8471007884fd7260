/*
 * Works out which coupons and discount events fit an order and which gives the largest discount,
 * keeping shared static state for the whole app. getCanUseCoupons loads coupons and events from
 * the server once into the static source lists. The check methods then mark each entry usable or
 * not for an OrderRoute, and can feed each usable entry to getMaxCouponAmount. That method keeps
 * the running best in maxAmoutCoupon and sets a stop flag once a discount covers the whole order.
 * The stop flag is cleared only when a load succeeds.
 */
package com.galnemex.shareCar.ui.commom.account.coupon;

import com.galnemex.frame.Frame;
import com.galnemex.frame.beanMode.Coupon;
import com.galnemex.frame.beanMode.CouponEvent;
import com.galnemex.frame.beanMode.OrderRoute;
import com.galnemex.frame.beanRes.PublishDiscountRes;
import com.galnemex.frame.beanType.CouponEventType;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.netapinew.NetHTTPClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CouponCalcula {


    /**
     * Holds either a Coupon or a CouponEvent, so readers must test the type with instanceof; null
     * until the first candidate arrives.
     */
    public static Object maxAmoutCoupon;

    /**
     * 在最大代金券金额计算时，当出现净收入金额小于等于0时，需要停止继续计算
     */
    private static boolean needBreakMaxAmountCoupon = false;

    /**
     * Set by the load callback; while true, getCanUseCoupons sends no request.
     */
    private static boolean hasLoadedAllCoupons = false;

    private static ArrayList<Coupon> listSourceCoupons = new ArrayList<>();

    private static ArrayList<CouponEvent> listSourceCouponEvents = new ArrayList<>();


    /**
     * Keeps every coupon in the result, usable or not, and marks each with a flag and a reason; a
     * null input list gives an empty result.
     */
    public static ArrayList<Coupon> checkCanUseCoupons(OrderRoute publishParams, ArrayList<Coupon> coupons, boolean isWithCheckMaxCoupon) {

        ArrayList<Coupon> listCoupons = new ArrayList<>();
        long timeMills = publishParams.getDepartTime();
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        for (Coupon coupon : coupons) {
            // Both ends of the window are inclusive: a departure exactly at the expiry time still
            // counts.
            if (coupon.getStartTime() <= timeMills && timeMills <= coupon.getExpireTime()) {
                coupon.setIsCanUse(true);
                if(isWithCheckMaxCoupon) {
                    getMaxCouponAmount(publishParams, coupon, null);
                }
            } else {
                coupon.setIsCanUse(false);
                coupon.setIsCanNotUseDesc("该代金券在所选出行时间不可用哦~");
            }
            listCoupons.add(coupon);
        }
        return listCoupons;
    }

    /**
     * Unlike checkCanUseCoupons, only usable events are returned. Time, order threshold and city
     * are checked in that order, and a later failure overwrites the earlier reason text.
     */
    public static ArrayList<CouponEvent> checkCanUseCouponEvent(OrderRoute publishParams, ArrayList<CouponEvent> couponEvents, boolean isWithCheckMaxCoupon) {

        ArrayList<CouponEvent> listCouponsEvent = new ArrayList<>();

        long timeMills = publishParams.getDepartTime();
        long orderAmout = publishParams.getOrderAmount();
        String posCity = publishParams.getDepartCity();
        if (couponEvents == null) {
            couponEvents = new ArrayList<>();
        }
        for (CouponEvent couponEvent : couponEvents) {
            if (couponEvent.getStartTime() <= timeMills && timeMills <= couponEvent.getExpireTime()) {
                couponEvent.setIsCanUse(true);
                if (couponEvent.getCouponEventType() == CouponEventType.eManXJianY) {
                    // For this event type getMaxAmount is the order threshold: with a threshold of
                    // 3000, an order of 2999 is rejected.
                    if(orderAmout < couponEvent.getMaxAmount()) {
                        couponEvent.setIsCanUse(false);
                        couponEvent.setIsCanNotUseDesc("订单金额不满足该活动条件哦~");
                    }
                }
                if(!couponEvent.isCitesCanUse(posCity)) {
                    couponEvent.setIsCanUse(false);
                    couponEvent.setIsCanNotUseDesc("当前所在城市不能享受该优惠哦~");
                }
            } else {
                couponEvent.setIsCanUse(false);
                couponEvent.setIsCanNotUseDesc("该代金券在所选出行时间不可用哦~");
            }
            if (couponEvent.isCanUse()) {
                listCouponsEvent.add(couponEvent);
                if(isWithCheckMaxCoupon) {
                    getMaxCouponAmount(publishParams, null, couponEvent);
                }
            }
        }
        return listCouponsEvent;
    }

    /**
     * 对折扣券时间进行排序
     */
    public static void sortCouponsByTime(ArrayList<Coupon> coupons) {

        // Sorts ascending so the soonest-expiring coupon comes first; Collections.sort is stable,
        // so coupons with equal expiry keep their order.
        Collections.sort(coupons, new Comparator<Coupon>() {
            @Override
            public int compare(Coupon cp1, Coupon cp2) {
                return cp1.getExpireTime().compareTo(cp2.getExpireTime());
            }
        });
    }


    /**
     * 找出优惠金额最大的代金券或活动，保存到maxAmoutCoupon
     */
    public static void getMaxCouponAmount(OrderRoute params, Coupon coupon, CouponEvent couponEvent) {

        // The first candidate is taken unconditionally. After that, a coupon or event replaces the
        // current best only with a strictly larger discount, so on a tie the earlier one stays.
        if (coupon == null && couponEvent == null) {
            return;
        }

        if(isBreakLoadMaxCoupon()) {
            return;
        }

        if (maxAmoutCoupon == null) {
            maxAmoutCoupon = coupon != null ? coupon : couponEvent;
        } else {
            long orderAmount = params.getOrderAmount();
            long tempMaxCoupon = 0;
            if (maxAmoutCoupon instanceof Coupon) {
                tempMaxCoupon = ((Coupon) maxAmoutCoupon).getAmount();
            } else if (maxAmoutCoupon instanceof CouponEvent) {
                tempMaxCoupon = getCouponEventAmount(params, ((CouponEvent) maxAmoutCoupon));
            }
            // A current best worth zero or less, such as a flat-price event above the order
            // amount, is replaced by any new candidate without comparing.
            if (tempMaxCoupon <= 0) {
                //这样会出现，比如某些优惠可能小于0，则直接挑出这个优惠进行计算
                maxAmoutCoupon = coupon != null ? coupon : couponEvent;
            } else {
                // If the current best already covers the order, no candidate can lower the payment
                // further, so the flag makes all later calls return at once.
                if(isBreakMaxCouponAmount(orderAmount, tempMaxCoupon)) {
                    needBreakMaxAmountCoupon = true;
                    return;
                }
                if (coupon != null) {
                    if (tempMaxCoupon < coupon.getAmount()) {
                        //这里同样会出现，如果金额相等，则取最先的优惠
                        maxAmoutCoupon = coupon;
                        tempMaxCoupon = coupon.getAmount();
                    }
                }
                // Re-checked after a coupon update. Example: order 3000, best 500, coupon 3000
                // replaces it, then 3000 <= 3000 sets the flag.
                if (isBreakMaxCouponAmount(orderAmount, tempMaxCoupon)) {
                    needBreakMaxAmountCoupon = true;
                } else {
                    if (couponEvent != null) {
                        if (tempMaxCoupon < getCouponEventAmount(params, couponEvent)) {
                            maxAmoutCoupon = couponEvent;
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the discount is at least the order amount, so nothing would be left to pay.
     */
    public static boolean isBreakMaxCouponAmount(long orderAmount, long couponAmount) {
        boolean isBreak = false;
        if (orderAmount <= couponAmount) {
            //实际支付金额小于等于0时，需要停止继续计算，减小计算量
            isBreak = true;
        }
        return isBreak;
    }

    /**
     * @return 优惠金额（正常收入 - 净收入）
     */
    public static long getCouponEventAmount(OrderRoute params, CouponEvent couponEvent) {

        long orderAmount = params.getOrderAmount();
        long orderMeter = params.getMeterCount();
        // Price per meter, used to split the fare when only the first getMaxMeter meters get the
        // discount.
        double ratio = Double.valueOf(params.getOrderAmount() / Double.valueOf(params.getMeterCount()).doubleValue());

        long nopayAmount = 0;
        switch (couponEvent.getCouponEventType()) {
            case eManXJianY: {
                // Example: order 5000, threshold getMaxAmount 3000, getMinAmount 500 gives a
                // discount of 500.
                if (orderAmount >= couponEvent.getMaxAmount()) {
                    nopayAmount = couponEvent.getMinAmount();
                } else {
                    nopayAmount = 0;
                }
            }
            break;

            case eXZhe: {
                // Example: order 2000 over 10000 meters (0.2 per meter), getMaxMeter 6000,
                // cutoffPercent 80. The covered part is 1200, charged at 960, and the rest is 800,
                // so 1760 is paid and the discount is 240.
                long meterOver = (orderMeter - couponEvent.getMaxMeter());
                if (meterOver > 0) {
                    //需要拆分处理
                    //爆炸了，里程有折扣啊啊啊，非得把劳资进行拆分
                    long withCouponAmount = (long) ((double) couponEvent.getMaxMeter() * ratio);//享受优惠的费用
                    long withOutCouponAmount = (long) ((double) meterOver * ratio);//不享受优惠的费用
                    long realAmount = (long) ((double) withCouponAmount * (couponEvent.getCutoffPercent() / 100.0)) + withOutCouponAmount;
                    nopayAmount = orderAmount - realAmount;
                } else {
                    // The whole trip is covered: order 2000 at 80 percent gives a discount of 400.
                    // The long cast truncates the discounted price.
                    nopayAmount = orderAmount - (long) (orderAmount * (couponEvent.getCutoffPercent() / 100.0));
                }
            }
            break;

            case eXYuanPin: {
                // The first getMaxMeter meters cost a flat getNyuan. Example: order 2000, 10000
                // meters, getMaxMeter 6000, getNyuan 500: 500 + 800 = 1300 paid, discount 700.
                long meterOver = (orderMeter - couponEvent.getMaxMeter());
                if (meterOver > 0) {
                    long withCouponAmount = couponEvent.getNyuan();//享受优惠的费用
                    long withOutCouponAmount = (long) ((double) meterOver * ratio);//不享受优惠的费用
                    long realAmount = withCouponAmount + withOutCouponAmount;
                    nopayAmount = orderAmount - realAmount;
                } else {
                    // Goes negative when getNyuan exceeds the order amount.
                    nopayAmount = orderAmount - couponEvent.getNyuan();
                }
            }
            break;

            default:
                break;
        }

        return nopayAmount;
    }


    public static void getCanUseCoupons() {

        if (!hasLoadedAllCoupons()) {
            // Asynchronous, so the source lists stay unchanged until onFinish runs.
            NetHTTPClient.getInstance().doPassengerPublishDisCount(Frame.getInstance().getAppContext(), false, "", new INetCallBack() {
                @Override
                public void onFinish(ResponseData response) {
                    if (response.isSuccess()) {
                        // A success that is not a PublishDiscountRes changes nothing, and the
                        // loaded flag stays as it was.
                        if (response instanceof PublishDiscountRes) {
                            PublishDiscountRes disCountRes = (PublishDiscountRes) response;
                            setSourceCouponsList(disCountRes.getCoupons());
                            // Sorts the stored list in place after it is set, so later readers see
                            // the soonest-expiring coupons first.
                            sortCouponsByTime(getSourceCouponsList());
                            setSourceCouponListEvents(disCountRes.getEvents());
                            hasLoadAllCouponsOK(true);

                            // Clears the stop flag so a new maximum search can run on the fresh
                            // data.
                            needBreakLoadMaxCoupon(false);
                        }
                    } else {
                        hasLoadAllCouponsOK(false);
                    }
                }
            });
        }
    }

    public static void hasLoadAllCouponsOK(boolean hasLoadAllCoupons) {
        CouponCalcula.hasLoadedAllCoupons = hasLoadAllCoupons;
    }

    public static boolean hasLoadedAllCoupons() {
        return CouponCalcula.hasLoadedAllCoupons;
    }

    public static boolean isBreakLoadMaxCoupon() {
        return needBreakMaxAmountCoupon;
    }

    public static void needBreakLoadMaxCoupon(boolean isNeedBreak) {
        CouponCalcula.needBreakMaxAmountCoupon = isNeedBreak;
    }

    public static ArrayList<Coupon> getSourceCouponsList() {
        // Returns the live list, not a copy; CouponListActivity appends newly added coupons to it.
        return CouponCalcula.listSourceCoupons;
    }

    public static void setSourceCouponsList(ArrayList<Coupon> listSourceCoupons) {
        CouponCalcula.listSourceCoupons = listSourceCoupons;
    }

    public static ArrayList<CouponEvent> getSourceCouponListEvents() {
        return CouponCalcula.listSourceCouponEvents;
    }

    public static void setSourceCouponListEvents(ArrayList<CouponEvent> listSourceCouponEvents) {
        CouponCalcula.listSourceCouponEvents = listSourceCouponEvents;
    }



}
