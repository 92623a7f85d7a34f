/*
 * Mutable request holding a phone number, a validate code and a new password, all strings and all
 * null until set.
 */
package com.symera.yunyouseller.bean;

public class FindPasswordRequest {
    private String phone;
    private String validateCode;
    /**
     * The password is kept as given; nothing here hashes or checks it.
     */
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
