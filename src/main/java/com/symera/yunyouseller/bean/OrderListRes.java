/*
 * BaseResponse subclass carrying one page of OrderVO entries with the current and total page
 * numbers.
 */
package com.symera.yunyouseller.bean;

import java.util.List;

public class OrderListRes extends BaseResponse {
    private int currentPage;
    private int totalPage;
    /**
     * The setter keeps the list reference it is given, so the getter returns that same list, or
     * null if it was never set.
     */
    private List<OrderVO> orders;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<OrderVO> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderVO> orders) {
        this.orders = orders;
    }
}
