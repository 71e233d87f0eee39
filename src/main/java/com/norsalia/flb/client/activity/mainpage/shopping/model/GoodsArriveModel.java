/*
 * Holds delivery timing for one item, linked to it by goods_key, plus a distance; ArriveModel
 * keeps a list of these beside its shop-level timing.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

/**
 * 商品配送时效model
 */
public class GoodsArriveModel {
    private String arrive_time;//时效时间
    private String arrive_desc;//时效描述
    private String goods_key;//商品key
    /**
     * Kept as a string with no unit attached here; callers that compare or sort distances must
     * parse it first.
     */
    private String distance;

    public String getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public String getArrive_desc() {
        return arrive_desc;
    }

    public void setArrive_desc(String arrive_desc) {
        this.arrive_desc = arrive_desc;
    }

    public String getGoods_key() {
        return goods_key;
    }

    public void setGoods_key(String goods_key) {
        this.goods_key = goods_key;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
