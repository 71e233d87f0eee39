/*
 * Represents one purchased item within an order as shown to the buyer: order code and status, item
 * and SKU identity, name, picture, spec, quantity, several amounts, freight, payment type, pickup
 * shop, and comment, after-sale, refund and gift flags. Every instance field is a String and each
 * accessor only stores or returns the reference, so codes and amounts stay unparsed and unset
 * fields are null. It is Serializable with a fixed serialVersionUID, and MyOrderListGoodsModel
 * keeps a list of these per order.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;

public class MyOrderGoodsModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ordercode;
    /**
     * The codes are strings, so callers must compare with equals against values such as "1" rather
     * than numerically, and an unknown or null status gets no handling here.
     */
    private String orderstatus;//1待付款2已下单待接单3已接单待配送4已取货待交付5待上门6购物中7待确认8待称重9待复核10配送中11城配派送中12扫码自提待付款13已交付14完成15关闭
    private String skukey;


    private String goodskey;
    private String goodsname;
    private String goodspic;
    /**
     * tranamount, originalprice and goodsamount are separate strings; no arithmetic ties them
     * together here, so any discount shown to the user must be derived by callers.
     */
    private String tranamount;
    private String purchasenum;
    private String pricemarkkey;
    private String originalprice;
    /**
     * Flags such as iscomment hold "0" or "1" as text, not booleans, so a null value is a third
     * state that callers must treat explicitly.
     */
    private String iscomment;//是否己评价 0否1是
    private String isaftermarket;
    private String goodsamount;//优惠后价格
    private String goodsspec;
    private String ordershopid;//{0配送1自提}，如果是配送，不需要使用ordershopid；自提时，扫二维码需要传ordershopid。
    private String freightmoney;
    /**
     * Stored as the raw code string; the class offers no constants or helpers for the two listed
     * values.
     */
    private String tradeType;//1：在线支付，2:货到付款
    /**
     * refundstatus has no documented values in this class and is independent of isrefund and
     * refundmoney; nothing keeps the three consistent.
     */
    private String refundstatus;

    /**
     * These rmb_ amounts are filled by their own setters and are not converted from tranamount,
     * goodsamount or originalprice inside this class.
     */
    private String rmb_tranamount;
    private String rmb_goodsamount;
    private String rmb_originalprice;


    private String isrefund;//是否退款0否1全部退款2部分退款
    private String isgabalnara;//是否赠品：0不是赠品，1是赠品
    private String refundmoney;//已退款金额

    public String getGoodsamount() {
        return goodsamount;
    }

    public void setGoodsamount(String goodsamount) {
        this.goodsamount = goodsamount;
    }

    public String getPricemarkkey() {
        return pricemarkkey;
    }

    public void setPricemarkkey(String pricemarkkey) {
        this.pricemarkkey = pricemarkkey;
    }

    public String getIsgabalnara() {
        return isgabalnara;
    }

    public void setIsgabalnara(String isgabalnara) {
        this.isgabalnara = isgabalnara;
    }

    public String getIsrefund() {
        return isrefund;
    }

    public void setIsrefund(String isrefund) {
        this.isrefund = isrefund;
    }

    public String getIscomment() {
        return iscomment;
    }

    public void setIscomment(String iscomment) {
        this.iscomment = iscomment;
    }

    public String getIsaftermarket() {
        return isaftermarket;
    }

    public void setIsaftermarket(String isaftermarket) {
        this.isaftermarket = isaftermarket;
    }

    public String getOrdershopid() {
        return ordershopid;
    }

    public void setOrdershopid(String ordershopid) {
        this.ordershopid = ordershopid;
    }

    public String getFreightmoney() {
        return freightmoney;
    }

    public void setFreightmoney(String freightmoney) {
        this.freightmoney = freightmoney;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getGoodsspec() {
        return goodsspec;
    }

    public void setGoodsspec(String goodsspec) {
        this.goodsspec = goodsspec;
    }

    public String getRefundstatus() {
        return refundstatus;
    }

    public void setRefundstatus(String refundstatus) {
        this.refundstatus = refundstatus;
    }

    public String getRefundmoney() {
        return refundmoney;
    }

    public void setRefundmoney(String refundmoney) {
        this.refundmoney = refundmoney;
    }

    /**
     * Static accessor for the class constant; it returns 1L regardless of instance and has no
     * setter because the field is final.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getSkukey() {
        return skukey;
    }

    public void setSkukey(String skukey) {
        this.skukey = skukey;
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

    public String getGoodspic() {
        return goodspic;
    }

    public void setGoodspic(String goodspic) {
        this.goodspic = goodspic;
    }

    public String getTranamount() {
        return tranamount;
    }

    public void setTranamount(String tranamount) {
        this.tranamount = tranamount;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public String getPurchasenum() {
        return purchasenum;
    }

    public void setPurchasenum(String purchasenum) {
        this.purchasenum = purchasenum;
    }

    public String getRmb_tranamount() {
        return rmb_tranamount;
    }

    public void setRmb_tranamount(String rmb_tranamount) {
        this.rmb_tranamount = rmb_tranamount;
    }

    public String getRmb_originalprice() {
        return rmb_originalprice;
    }

    public void setRmb_originalprice(String rmb_originalprice) {
        this.rmb_originalprice = rmb_originalprice;
    }

    public String getRmb_goodsamount() {
        return rmb_goodsamount;
    }

    public void setRmb_goodsamount(String rmb_goodsamount) {
        this.rmb_goodsamount = rmb_goodsamount;
    }
}
