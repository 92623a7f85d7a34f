/*
 * Mutable holder for a contact's name, id card number and phone, all text and all null until set.
 */
package com.symera.yunyouseller.bean;

public class ContactVO {
    private String name;
    /**
     * Kept as a string, so no digits are lost to numeric conversion.
     */
    private String idCardNo;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
