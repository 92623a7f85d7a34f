/*
 * Bundles a user id, a seller id, a code string and a validation type for one request, with plain
 * accessors.
 */
package com.symera.yunyouseller.bean;

public class ValidateTicketRequest {
    private Integer userId;
    private Integer sellerId;
    private String code;
    /**
     * A primitive int, so an unset validation type reads as 0; the code string is stored exactly
     * as given.
     */
    private int validateType;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getSellerId() {
        return sellerId;
    }

    public void setSellerId(Integer sellerId) {
        this.sellerId = sellerId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getValidateType() {
        return validateType;
    }

    public void setValidateType(int validateType) {
        this.validateType = validateType;
    }
}
