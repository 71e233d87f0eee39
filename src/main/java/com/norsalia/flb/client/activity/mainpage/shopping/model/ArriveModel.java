/*
 * Pairs a list of per-item delivery timing entries with a shop-level timing value and description;
 * it only stores them and does not derive the shop-level fields from the list or the other way
 * round.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.util.ArrayList;

/**
 * 时效model
 */

public class ArriveModel {
    /**
     * Null until set; the setter keeps the caller's list reference, so later edits to that list
     * show through the getter.
     */
    private ArrayList<GoodsArriveModel> goodsArriveModels;
    private String order_arrive_time;//店铺时效
    private String order_arrive_desc;//店铺所有商品时效描述

    public ArrayList<GoodsArriveModel> getGoodsArriveModels() {
        return goodsArriveModels;
    }

    public void setGoodsArriveModels(ArrayList<GoodsArriveModel> goodsArriveModels) {
        this.goodsArriveModels = goodsArriveModels;
    }

    public String getOrder_arrive_time() {
        return order_arrive_time;
    }

    public void setOrder_arrive_time(String order_arrive_time) {
        this.order_arrive_time = order_arrive_time;
    }

    public String getOrder_arrive_desc() {
        return order_arrive_desc;
    }

    public void setOrder_arrive_desc(String order_arrive_desc) {
        this.order_arrive_desc = order_arrive_desc;
    }
}
