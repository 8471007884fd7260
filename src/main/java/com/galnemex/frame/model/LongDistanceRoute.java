/*
 * Long-distance route built on BaseRoute. It sends the same JSON as BaseRoute and changes only the
 * pricing. The maximum and suggested prices come from FrameHelp's long-distance functions, using
 * the route's prime cost and, for the suggestion, the wanted seat count.
 */
package com.galnemex.frame.model;

import com.galnemex.frame.utils.FrameHelp;

import org.json.JSONObject;

/**
 * 长途路线, 数据和服务器交互都是 JSON 格式封、解装
 * [注意] 禁止修改成员变量名称，以及数据类型，关联服务器 JSON 数据交互
 */
public class LongDistanceRoute  extends BaseRoute{

    public static final String FUN_PHONE = "phone";

    public static final String FUN_PATHORDER = "pathorder";

    public static final int MONEY_UNIT = 100;

    @Override //Base
    public JSONObject genJSON() {
        JSONObject data = super.genJSON();
        return data;
    }

    public void copyJsonFileds(LongDistanceRoute data) throws NullPointerException {
        // Field copying is left to BaseRoute. reset runs after the copy and has an empty body.
        super.copyJsonFileds(data);
        if (null == data) throw new NullPointerException();

        this.reset();
    }

    /**
     * 数据复位
     */
    private void reset() {

    }

    /**
     * 最高价格
     */
    @Override //BaseRoute
    public int getMaxPrice() {
        return FrameHelp.getLongMaxPrice(this.getPrimeCost());
    }

    /**
     * 建议价格
     */
    @Override //BaseRoute
    public int getSuggestPrice() {
        return FrameHelp.getLongSuggestPrice(this.getPrimeCost(), this.getWantedCount());
    }
}
