/*
 * Holds three pending-work counts as strings; they are neither parsed nor summed here, so a badge
 * total or a zero check requires callers to convert each one and handle null.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

public class NoDealModel {
    private String num;//待处理订单数量

    private String refund_num;//待处理退款单数量（待处理）
    private String send_num;//待发货数量

    public String getRefund_num() {
        return refund_num;
    }

    public void setRefund_num(String refund_num) {
        this.refund_num = refund_num;
    }

    public String getSend_num() {
        return send_num;
    }

    public void setSend_num(String send_num) {
        this.send_num = send_num;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
