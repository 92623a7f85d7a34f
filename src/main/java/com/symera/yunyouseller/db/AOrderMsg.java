/*
 * Mutable bean that pairs a numeric order id with a title and a creation time held as a string.
 * Getters and setters pass values straight through, so unset fields read as 0 or null.
 */
package com.symera.yunyouseller.db;

public class AOrderMsg {
    private int orderId;
    private String title;
    private String createTime;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
