/*
 * Collects a user id, a driver id, paging values and a keyword string for one seller list request.
 */
package com.symera.yunyouseller.bean;

public class SellerListRequest {
    private Integer userId;
    private Integer driverId;
    private int page;
    private int size;
    /**
     * Keyword text is stored as given; no trimming or empty check happens here, so an empty string
     * and null remain distinct.
     */
    private String keyWords;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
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

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
