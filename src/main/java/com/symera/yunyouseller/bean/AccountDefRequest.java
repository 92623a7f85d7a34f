/*
 * Immutable data holder for an account id, a user id and an int default flag, fixed at
 * construction and read through getters.
 */
package com.symera.yunyouseller.bean;

public class AccountDefRequest {
    private Integer accountId;
    private Integer userId;
    private int userDefault;

    public AccountDefRequest(Integer accountId, Integer userId, int userDefault) {
        this.accountId = accountId;
        this.userId = userId;
        this.userDefault = userDefault;
    }

    /**
     * Leaves accountId null, for requests that name only the user.
     */
    public AccountDefRequest(Integer userId, int userDefault) {
        this.userId = userId;
        this.userDefault = userDefault;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public Integer getUserId() {
        return userId;
    }

    public int getUserDefault() {
        return userDefault;
    }
}
