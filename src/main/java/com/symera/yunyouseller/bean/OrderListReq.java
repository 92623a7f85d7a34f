/*
 * Mutable order query combining user and seller ids, paging, a state string, two pairs of time
 * bounds and a keyword; each value is stored as given with no parsing.
 */
package com.symera.yunyouseller.bean;

public class OrderListReq {
    private Integer userId;
    private Integer sellerId;
    /**
     * page and size are primitives that default to 0, while the ids and strings default to null.
     */
    private int page;
    private int size;
    /**
     * orderState is free text rather than an enum, so unknown values pass through unchanged.
     */
    private String orderState;
    /**
     * The cs pair and the plain start/end pair are separate bounds held as strings; nothing here
     * parses them or checks that a start comes before its end.
     */
    private String csStartTime;
    private String csEndTime;
    private String startTime;
    private String endTime;
    private String keyWord;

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

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getCsStartTime() {
        return csStartTime;
    }

    public void setCsStartTime(String csStartTime) {
        this.csStartTime = csStartTime;
    }

    public String getCsEndTime() {
        return csEndTime;
    }

    public void setCsEndTime(String csEndTime) {
        this.csEndTime = csEndTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
