/*
 * Plain data holder for a user id, a balance id, an account id and a pay password, set and read
 * through getters and setters.
 */
package com.symera.yunyouseller.base;

/**
 * Has only the default constructor, so every field is null until its setter is called.
 */
public class MoneyTXreq {
    private Integer userId;
    private String balanceId;
    private String accountId;
    private String payPwd;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }
}
