/*
 * Holds one logistics or dispatch record for an order: identifiers, the courier's name and phone,
 * a promised time, a tracking number, the status before and after a change, and who made it. Every
 * field is a String with a plain getter and setter and no validation, so unset fields stay null
 * and any numeric or time meaning must be parsed by callers.
 */
package com.norsalia.flb.client.activity.mainpage.shopping.model;

public class DispatchInfoModel {
    private String logisticsId;//物流Id
    /**
     * Stored verbatim; this class defines no allowed values for type or operateFlag, so callers
     * must compare them against whatever codes they expect.
     */
    private String type;//标记
    private String dispatchAccountId;//骑手Id
    private String name;//骑手姓名
    private String accountNum;//骑手电话
    private String promiseTime;//承诺送达时间
    private String logisticsNum;//物流单号
    private String addtime;
    /**
     * statusBefore and statusEnd are independent strings; nothing here checks that they differ or
     * that a move from one to the other is allowed.
     */
    private String statusBefore;//物流前置状态
    private String statusEnd;//物流最终状态
    private String empAccountId;//员工ID
    private String operateFlag;//操作类型

    public String getStatusBefore() {
        return statusBefore;
    }

    public void setStatusBefore(String statusBefore) {
        this.statusBefore = statusBefore;
    }

    public String getStatusEnd() {
        return statusEnd;
    }

    public void setStatusEnd(String statusEnd) {
        this.statusEnd = statusEnd;
    }

    public String getEmpAccountId() {
        return empAccountId;
    }

    public void setEmpAccountId(String empAccountId) {
        this.empAccountId = empAccountId;
    }

    public String getOperateFlag() {
        return operateFlag;
    }

    public void setOperateFlag(String operateFlag) {
        this.operateFlag = operateFlag;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDispatchAccountId() {
        return dispatchAccountId;
    }

    public void setDispatchAccountId(String dispatchAccountId) {
        this.dispatchAccountId = dispatchAccountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getPromiseTime() {
        return promiseTime;
    }

    public void setPromiseTime(String promiseTime) {
        this.promiseTime = promiseTime;
    }

    public String getLogisticsNum() {
        return logisticsNum;
    }

    public void setLogisticsNum(String logisticsNum) {
        this.logisticsNum = logisticsNum;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
