/*
 * Carries purchase-limit figures for a buyer as three ints; they are set independently, so nothing
 * here keeps residue equal to limitCount minus buyCount, and unset values read as 0.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

public class LimitResultModel {

    private int buyCount;//购买数量
    private int limitCount;//限购数量
    private int residue;//可购买剩余数量

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public int getResidue() {
        return residue;
    }

    public void setResidue(int residue) {
        this.residue = residue;
    }
}
