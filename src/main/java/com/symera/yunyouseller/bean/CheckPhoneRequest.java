/*
 * Immutable request carrying one phone string, fixed at construction with no setter.
 */
package com.symera.yunyouseller.bean;

public class CheckPhoneRequest {
    private String phone;

    public CheckPhoneRequest(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
