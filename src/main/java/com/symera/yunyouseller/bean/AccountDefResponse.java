/*
 * Adds a single AccountVO to BaseResponse; the account is null until set.
 */
package com.symera.yunyouseller.bean;

public class AccountDefResponse extends BaseResponse {
    private AccountVO account;

    public AccountVO getAccount() {
        return account;
    }

    public void setAccount(AccountVO account) {
        this.account = account;
    }
}
