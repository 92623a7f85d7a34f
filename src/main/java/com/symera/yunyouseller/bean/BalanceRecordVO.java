/*
 * Mutable record of one balance entry: an id, a BigDecimal amount, a description, an integer
 * status and four timestamps, each read and written through plain accessors with no checks between
 * them.
 */
package com.symera.yunyouseller.bean;

import java.math.BigDecimal;
import java.util.Date;

public class BalanceRecordVO {
    private Integer id;
    /**
     * BigDecimal keeps amounts at their exact decimal scale; the setter stores whatever scale the
     * caller passes, so 1.5 and 1.50 stay distinct under equals.
     */
    private BigDecimal balanceMoney;
    private String balanceDesc;
    /**
     * Integer, so an unset status reads as null rather than 0, and unboxing it needs a null check.
     */
    private Integer balanceStatus;
    /**
     * Unlike the three Date fields below, this timestamp is held as text, so no parsing or format
     * check happens here.
     */
    private String createTime;
    private Date sellerApplyTime;
    private Date updateTime;
    private Date successTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BigDecimal getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(BigDecimal balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public String getBalanceDesc() {
        return balanceDesc;
    }

    public void setBalanceDesc(String balanceDesc) {
        this.balanceDesc = balanceDesc;
    }

    public Integer getBalanceStatus() {
        return balanceStatus;
    }

    public void setBalanceStatus(Integer balanceStatus) {
        this.balanceStatus = balanceStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Date getSellerApplyTime() {
        return sellerApplyTime;
    }

    public void setSellerApplyTime(Date sellerApplyTime) {
        this.sellerApplyTime = sellerApplyTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(Date successTime) {
        this.successTime = successTime;
    }
}
