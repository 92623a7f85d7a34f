/*
 * Adds a list of AccountVO to BaseResponse; the list is null until set, not empty.
 */
package com.symera.yunyouseller.bean;

import java.util.List;

public class AccountListResponse extends BaseResponse {
    private List<AccountVO> accounts;

    public List<AccountVO> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<AccountVO> accounts) {
        this.accounts = accounts;
    }
}
