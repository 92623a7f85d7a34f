/*
 * Mutable login request carrying a phone, a password, a numeric loginType and a registerId string.
 */
package com.symera.yunyouseller.bean;

public class LoginRequest {
    private String phone;
    private String password;
    /**
     * loginType is a primitive int and reads 0 unless set; its allowed values are not checked
     * here.
     */
    private int loginType;
    /**
     * registerId stays null until set.
     */
    private String registerId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }
}
