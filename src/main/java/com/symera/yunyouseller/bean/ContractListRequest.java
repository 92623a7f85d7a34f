/*
 * Immutable request holding one user id, fixed by the constructor; it may be null.
 */
package com.symera.yunyouseller.bean;

public class ContractListRequest {
    private Integer userId;

    public ContractListRequest(Integer userId) {
        this.userId = userId;
    }

    public Integer getUserId() {
        return userId;
    }
}
