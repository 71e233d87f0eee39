/*
 * Holds one product line inside a group-buy offer: its item and SKU keys, name, quantity, price,
 * attribute name, picture and owning shop, all as strings with plain accessors.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

/**
 * No explicit serialVersionUID is declared, so the runtime derives one from the class structure;
 * adding, removing or retyping members changes that value and stops previously serialized
 * instances from loading.
 */
public class GroupBuyGoodsModel implements java.io.Serializable {
    private String goodskey;
    private String goodsname;
    private String skukey;
    /**
     * goodscount and goodsprice are strings; a line total requires parsing both.
     */
    private String goodscount;
    private String goodsprice;
    private String naturename;
    private String goodspic;
    private String shopkey;

    public String getShopkey() {
        return shopkey;
    }

    public void setShopkey(String shopkey) {
        this.shopkey = shopkey;
    }

    public String getNaturename() {
        return naturename;
    }

    public void setNaturename(String naturename) {
        this.naturename = naturename;
    }

    public String getGoodspic() {
        return goodspic;
    }

    public void setGoodspic(String goodspic) {
        this.goodspic = goodspic;
    }

    public String getGoodskey() {
        return goodskey;
    }

    public void setGoodskey(String goodskey) {
        this.goodskey = goodskey;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getSkukey() {
        return skukey;
    }

    public void setSkukey(String skukey) {
        this.skukey = skukey;
    }

    public String getGoodscount() {
        return goodscount;
    }

    public void setGoodscount(String goodscount) {
        this.goodscount = goodscount;
    }

    public String getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }
}
