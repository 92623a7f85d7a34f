/*
 * Immutable request holding a nullable user id and a primitive, never-null order id, both fixed at
 * construction.
 */
package com.symera.yunyouseller.bean;

public class OrderDetailReq {
    private Integer userId;
    private int orderId;

    public OrderDetailReq(Integer userId, int orderId) {
        this.userId = userId;
        this.orderId = orderId;
    }

    public Integer getUserId() {
        return userId;
    }

    public int getOrderId() {
        return orderId;
    }
}
