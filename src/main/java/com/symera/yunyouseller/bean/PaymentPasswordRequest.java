/*
 * Carries a user id, a phone number, a validation code and a new password together as one request
 * object, each set and read through plain accessors with no checks.
 */
package com.symera.yunyouseller.bean;

public class PaymentPasswordRequest {
    /**
     * Integer, so an unset user id stays null instead of becoming 0.
     */
    private Integer userId;
    private String phone;
    private String validateCode;
    private String password;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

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
