/*
 * Holds a user id, a seller id and page and size values for one staff list request; ids start as
 * null and the int paging fields as 0 until their setters run.
 */
package com.symera.yunyouseller.bean;

public class StaffListRequest {
    private Integer userId;
    private Integer sellerId;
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
