/*
 * Extends Bill with a status, an operation type, product and seller names and a creation time, so
 * one object carries the inherited type and amount plus these details; it is Serializable through
 * Bill.
 */
package com.symera.yunyouseller.bean;

import java.util.Date;

public class BillVO extends Bill {
    /**
     * Status and operation type are primitive ints, so unset values read as 0, unlike the nullable
     * status in BalanceRecordVO.
     */
    private int balanceStatus;
    private int opType;
    private String productName;
    private String sellerName;
    private Date createTime;

    public int getBalanceStatus() {
        return balanceStatus;
    }

    public void setBalanceStatus(int balanceStatus) {
        this.balanceStatus = balanceStatus;
    }

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
