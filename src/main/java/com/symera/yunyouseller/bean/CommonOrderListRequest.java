/*
 * Mutable paging query for orders that carries a user id, a type string and optional seller and
 * driver ids.
 */
package com.symera.yunyouseller.bean;

public class CommonOrderListRequest {
    /**
     * page and size are primitive and default to 0 when unset.
     */
    private int page;
    private int size;
    private Integer userId;
    /**
     * type is free text; no set of allowed values is checked here.
     */
    private String type;
    /**
     * sellerId and driverId are Integer, so either can be left null.
     */
    private Integer sellerId;
    private Integer driverId;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getSellerId() {
        return sellerId;
    }

    public void setSellerId(Integer sellerId) {
        this.sellerId = sellerId;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }
}
