/*
 * Immutable request pairing an account id and a user id, both fixed by the constructor and either
 * possibly null.
 */
package com.symera.yunyouseller.bean;

public class ContractSetRequest {
    private Integer accountId;
    private Integer userId;

    public ContractSetRequest(Integer accountId, Integer userId) {
        this.accountId = accountId;
        this.userId = userId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public Integer getUserId() {
        return userId;
    }
}
