/*
 * Groups a user id, a seller id, paging values, a start and end time and two boolean flags for one
 * ticket list request. Fields are private and reached through plain accessors; the flags use
 * isValid and isUsed as getters.
 */
package com.symera.yunyouseller.bean;

public class TicketListRequest {
    private Integer userId;
    private Integer sellerId;
    private int page;
    private int size;
    /**
     * Both time bounds are strings, kept as set and never parsed here.
     */
    private String startTime;
    private String endTime;
    /**
     * Primitive booleans, so each flag is always true or false and starts false; unlike the
     * Integer ids they cannot be left null.
     */
    private boolean valid;
    private boolean used;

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

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
