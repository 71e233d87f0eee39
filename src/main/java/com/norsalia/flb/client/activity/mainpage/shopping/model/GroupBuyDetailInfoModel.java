/*
 * Describes one group-buy offer: its identity, name, text and picture, several price strings, a
 * time window, minimum and maximum participant counts, status, stock, a per-user purchase limit
 * and the list of goods it bundles. It implements Serializable and its goods type does too, so a
 * whole offer with its goods list can be written to an object stream. Apart from limitcount every
 * instance field is a String or the list, and no accessor converts, checks or copies anything.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupBuyDetailInfoModel implements Serializable{

    /**
     * With a fixed value, streams written before a compatible field change still deserialize into
     * this class, with absent fields left at their defaults; changing it makes all earlier streams
     * fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String groupkey;
    private String groupdesc;
    private String groupname;
    /**
     * The price fields are independent strings; preferentialprice is not computed from groupprice
     * and oldprice here, so callers that show a saving must keep them consistent or work it out
     * themselves.
     */
    private String groupprice;
    private String oldprice;
    private String preferentialprice;
    private String grouppic;
    private String begintime;
    private String endtime;
    /**
     * lowestperson and highestperson are strings, so checking whether a group has enough members
     * requires parsing, and nothing here enforces that lowest does not exceed highest.
     */
    private String lowestperson;
    private String highestperson;
    private String status;
    private String under;
    private String overTime;
    /**
     * The setter stores the caller's list reference without copying, and the field stays null
     * until set, so readers must handle null.
     */
    private ArrayList<GroupBuyGoodsModel> groupBuyGoodsModels;
    private String indexNum;
    private String groupcount;
    private String discount;
    private String shopkey;
    private String stock;//商品的剩余数量
    /**
     * As a primitive int it reads 0 when never set, whereas the String fields read null, so code
     * reading it cannot tell an unset limit from an explicit 0.
     */
    private int limitcount;//限购数量
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getGroupcount() {
        return groupcount;
    }

    public void setGroupcount(String groupcount) {
        this.groupcount = groupcount;
    }

    public String getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(String indexNum) {
        this.indexNum = indexNum;
    }

    public ArrayList<GroupBuyGoodsModel> getGroupBuyGoodsModels() {
        return groupBuyGoodsModels;
    }

    public void setGroupBuyGoodsModels(
            ArrayList<GroupBuyGoodsModel> groupBuyGoodsModels) {
        this.groupBuyGoodsModels = groupBuyGoodsModels;
    }

    public String getGroupkey() {
        return groupkey;
    }

    public void setGroupkey(String groupkey) {
        this.groupkey = groupkey;
    }

    public String getShopkey() {
        return shopkey;
    }

    public void setShopkey(String shopkey) {
        this.shopkey = shopkey;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getGroupdesc() {
        return groupdesc;
    }

    public void setGroupdesc(String groupdesc) {
        this.groupdesc = groupdesc;
    }

    public String getGroupprice() {
        return groupprice;
    }

    public void setGroupprice(String groupprice) {
        this.groupprice = groupprice;
    }

    public String getOldprice() {
        return oldprice;
    }

    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    public String getPreferentialprice() {
        return preferentialprice;
    }

    public void setPreferentialprice(String preferentialprice) {
        this.preferentialprice = preferentialprice;
    }

    public String getGrouppic() {
        return grouppic;
    }

    public void setGrouppic(String grouppic) {
        this.grouppic = grouppic;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getLowestperson() {
        return lowestperson;
    }

    public void setLowestperson(String lowestperson) {
        this.lowestperson = lowestperson;
    }

    public String getHighestperson() {
        return highestperson;
    }

    public void setHighestperson(String highestperson) {
        this.highestperson = highestperson;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnder() {
        return under;
    }

    public void setUnder(String under) {
        this.under = under;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public int getLimitcount() {
        return limitcount;
    }

    public void setLimitcount(int limitcount) {
        this.limitcount = limitcount;
    }
}
