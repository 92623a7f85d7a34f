/*
 * Holds the user id, seller id, an order type, a sort type and paging values for one order list
 * request, each behind plain accessors.
 */
package com.symera.yunyouseller.bean;

public class SellerOrderListRequest {
    private Integer userId;
    private Integer sellerId;
    /**
     * orderType is an Integer and can be left null, while sortType is a primitive int and always
     * has a value, 0 when unset.
     */
    private Integer orderType;
    private int sortType;
    private int page;
    private int size;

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

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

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
}
