/*
 * Set once through the constructor and read through getters only, with no setters. Every value
 * except the Integer user id is a String, ids included, so numeric ids have to be turned into text
 * before construction.
 */
package com.symera.yunyouseller.bean;

public class UpdatePostInfoRequest {
    private String expressComId;
    private String expressNo;
    private String orderId;
    private Integer userId;

    public UpdatePostInfoRequest(String expressComId, String expressNo, String orderId, Integer userId) {
        this.expressComId = expressComId;
        this.expressNo = expressNo;
        this.orderId = orderId;
        this.userId = userId;
    }

    public String getExpressComId() {
        return expressComId;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getUserId() {
        return userId;
    }
}
