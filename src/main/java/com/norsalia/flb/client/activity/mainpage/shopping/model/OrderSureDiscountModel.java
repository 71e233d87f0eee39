/*
 * Describes one discount option on an order confirmation: its shop activity id, icon, description,
 * default and eligibility flags, a type marker and the reduced amount. All fields are Strings with
 * plain accessors, and it is Serializable with a fixed serialVersionUID.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;

public class OrderSureDiscountModel implements Serializable{
    private static final long serialVersionUID = 1L;
    private String activityshopid;
    private String icon;
    private String discountdescribe;
    /**
     * isdefault and isenjoy are independent string flags; nothing here stops several options from
     * being default or a default one from being ineligible, so any such rule must be applied by
     * callers.
     */
    private String isdefault;
    private String isenjoy;
    private String typesign;
    private String dismoney;//减钱后金额

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDiscountdescribe() {
        return discountdescribe;
    }

    public void setDiscountdescribe(String discountdescribe) {
        this.discountdescribe = discountdescribe;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getIsenjoy() {
        return isenjoy;
    }

    public void setIsenjoy(String isenjoy) {
        this.isenjoy = isenjoy;
    }

    public String getTypesign() {
        return typesign;
    }

    public void setTypesign(String typesign) {
        this.typesign = typesign;
    }

    public String getActivityshopid() {
        return activityshopid;
    }

    public void setActivityshopid(String activityshopid) {
        this.activityshopid = activityshopid;
    }

    public String getDismoney() {
        return dismoney;
    }

    public void setDismoney(String dismoney) {
        this.dismoney = dismoney;
    }
}
