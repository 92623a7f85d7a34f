/*
 * Plain holder for a refund record with five String fields, including the amount and the creation
 * time. All of them are kept as text, with no parsing or validation here.
 */
package com.symera.yunyouseller.bean;

public class Refund {
    /**
     * The amount is a String, so any arithmetic needs a conversion first, for example new
     * BigDecimal(refundMoney).
     */
    private String refundMoney;
    private String process;
    private String refundReason;
    private String processRemark;
    private String createTime;

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getProcessRemark() {
        return processRemark;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
