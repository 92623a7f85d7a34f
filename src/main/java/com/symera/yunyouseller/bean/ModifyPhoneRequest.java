/*
 * Mutable request pairing a user id with a phone, a numeric type and a validate code.
 */
package com.symera.yunyouseller.bean;

public class ModifyPhoneRequest {
    private Integer userId;
    private String phone;
    /**
     * type is primitive and defaults to 0; nothing here restricts it to particular values.
     */
    private int type;
    /**
     * The code is held as a string, so leading zeros survive.
     */
    private String validateCode;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
