/*
 * Immutable request built in one constructor call from order, order-product and driver ids, a
 * confirm status and a user id; only getters are exposed.
 */
package com.symera.yunyouseller.bean;

public class ConfirmOrderRequest {
    /**
     * The three id fields are strings here, while userId is Integer and confirmStatus is a
     * primitive int that cannot be null.
     */
    private String orderId;
    private String orderProductId;
    private String driverId;
    private int confirmStatus;
    private Integer userId;

    public ConfirmOrderRequest(String orderId, String orderProductId, String driverId, int confirmStatus, Integer userId) {
        this.orderId = orderId;
        this.orderProductId = orderProductId;
        this.driverId = driverId;
        this.confirmStatus = confirmStatus;
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderProductId() {
        return orderProductId;
    }

    public String getDriverId() {
        return driverId;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public Integer getUserId() {
        return userId;
    }
}
