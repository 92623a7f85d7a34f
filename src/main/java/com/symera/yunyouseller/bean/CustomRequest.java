/*
 * Mutable request carrying user, order and order-product ids as Integer values, each null until
 * set.
 */
package com.symera.yunyouseller.bean;

public class CustomRequest {
    private Integer userId;
    /**
     * ConfirmOrderRequest holds order ids as strings, but these ids are Integer.
     */
    private Integer orderId;
    private Integer orderProductId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getOrderProductId() {
        return orderProductId;
    }

    public void setOrderProductId(Integer orderProductId) {
        this.orderProductId = orderProductId;
    }
}
