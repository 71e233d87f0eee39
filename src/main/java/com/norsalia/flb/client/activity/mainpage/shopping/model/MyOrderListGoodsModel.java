/*
 * Represents one order in a buyer's order list: order, user and shop identity, two status codes,
 * amounts, freight, times, remark, payment fields, refund totals and flags, discount, and the
 * ordered items as a list of MyOrderGoodsModel. It implements Serializable and its item type does
 * too, so an order with its items can pass through an object stream. Every instance field except
 * the list is a String with plain accessors, so amounts and codes stay unparsed and unset fields
 * are null.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderListGoodsModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ordercode;//String	是	订单号
    private String userkey;//String	是	用户key
    private String username;//String	是	用户昵称
    private String shopkey;//String	是	店铺key
    private String shopname;//String	是	店铺名字
    /**
     * orderstatus and orderuserstatus are separate fields with different code sets; nothing here
     * derives one from the other, so a display that uses the shorter buyer-side code needs it set
     * explicitly.
     */
    private String orderstatus;//1待付款 2待商家接单  3 商家已接单 4已取货 5已完成-配送 6已取消  7待评价 8已退款 9退款申请 10拒绝退款 12申请退款',
    private String orderuserstatus;//1待付款2待收货3已完成
    /**
     * transactionamount is not recomputed from the item list, freight or discountmoney; the class
     * keeps whatever was set, so a sum over goodsModels may differ from it.
     */
    private String transactionamount;//String	是	实际交易金额（扣除优惠后）
    private String addtime;
    private String paytime;
    private String confirmreceipttime;
    private String freight;//运费
    private String remark;
    /**
     * tradetype and pay_method are separate strings; this class defines no values for pay_method.
     */
    private String tradetype;//0扫码支付1普通
    private String pay_method;
    /**
     * orderrefoundmoney and isallorderrefunds are independent; a full-refund flag is not checked
     * against the refunded money.
     */
    private String orderrefoundmoney;//订单总退款金额
    private String isallorderrefunds;//0否1全部退款2部分退款
    private String discountmoney;//优惠的金额

    /**
     * The rmb_ fields mirror transactionamount, freight, orderrefoundmoney and a goods total but
     * are set separately; no conversion or copying between the pairs happens here.
     */
    private String rmb_transactionamount;//String	是	实际交易金额（扣除优惠后）
    private String rmb_freight;//运费
    private String rmb_orderRefoundMoney;//订单总退款金额

    /**
     * No non-rmb goods total exists in this class, so rmb_goodsamount is the only order-level
     * goods sum it carries.
     */
    private String rmb_goodsamount;//String	是	商品总额

    /**
     * Null until setGoodsModels runs; the setter keeps the caller's list, so items added to that
     * list later also appear in what getGoodsModels returns.
     */
    private ArrayList<MyOrderGoodsModel> goodsModels;

    public String getIsallorderrefunds() {
        return isallorderrefunds;
    }

    public void setIsallorderrefunds(String isallorderrefunds) {
        this.isallorderrefunds = isallorderrefunds;
    }

    public String getOrderrefoundmoney() {
        return orderrefoundmoney;
    }

    public void setOrderrefoundmoney(String orderrefoundmoney) {
        this.orderrefoundmoney = orderrefoundmoney;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the constant 1L; it is static and read-only because the field is final.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public ArrayList<MyOrderGoodsModel> getGoodsModels() {
        return goodsModels;
    }

    public void setGoodsModels(ArrayList<MyOrderGoodsModel> goodsModels) {
        this.goodsModels = goodsModels;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getShopkey() {
        return shopkey;
    }

    public void setShopkey(String shopkey) {
        this.shopkey = shopkey;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getOrderuserstatus() {
        return orderuserstatus;
    }

    public void setOrderuserstatus(String orderuserstatus) {
        this.orderuserstatus = orderuserstatus;
    }

    public String getTransactionamount() {
        return transactionamount;
    }

    public void setTransactionamount(String transactionamount) {
        this.transactionamount = transactionamount;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getRmb_freight() {
        return rmb_freight;
    }

    public void setRmb_freight(String rmb_freight) {
        this.rmb_freight = rmb_freight;
    }

    public String getRmb_transactionamount() {
        return rmb_transactionamount;
    }

    public void setRmb_transactionamount(String rmb_transactionamount) {
        this.rmb_transactionamount = rmb_transactionamount;
    }

    public String getRmb_orderRefoundMoney() {
        return rmb_orderRefoundMoney;
    }

    public void setRmb_orderRefoundMoney(String rmb_orderRefoundMoney) {
        this.rmb_orderRefoundMoney = rmb_orderRefoundMoney;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public String getRmb_goodsamount() {
        return rmb_goodsamount;
    }

    public void setRmb_goodsamount(String rmb_goodsamount) {
        this.rmb_goodsamount = rmb_goodsamount;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getConfirmreceipttime() {
        return confirmreceipttime;
    }

    public void setConfirmreceipttime(String confirmreceipttime) {
        this.confirmreceipttime = confirmreceipttime;
    }

    public String getDiscountmoney() {
        return discountmoney;
    }

    public void setDiscountmoney(String discountmoney) {
        this.discountmoney = discountmoney;
    }
}
