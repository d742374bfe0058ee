/*
 * Reply packet carrying a type string, a list of ChartsDiscussItem entries and a list of
 * GoodGiftExchangerItem entries.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

import java.util.ArrayList;
import java.util.List;

public class ChartsReceivePacket extends BaseReceivePacket {
    private String type;
    /**
     * Both lists start empty, so the getters return a non-null list unless a setter was given
     * null.
     */
    private List<ChartsDiscussItem> chartArr = new ArrayList<>();
    private List<GoodGiftExchangerItem> goodsArr = new ArrayList<>();//兑换门店

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ChartsDiscussItem> getChartArr() {
        return chartArr;
    }

    public void setChartArr(List<ChartsDiscussItem> chartArr) {
        this.chartArr = chartArr;
    }

    public List<GoodGiftExchangerItem> getGoodsArr() {
        return goodsArr;
    }

    public void setGoodsArr(List<GoodGiftExchangerItem> goodsArr) {
        this.goodsArr = goodsArr;
    }
}
