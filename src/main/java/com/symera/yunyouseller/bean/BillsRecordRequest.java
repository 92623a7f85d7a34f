/*
 * Mutable query object for bill records: three optional ids, a status string, and page and size
 * values for paging.
 */
package com.symera.yunyouseller.bean;

public class BillsRecordRequest {
    /**
     * The three ids are Integer and start null, so a caller can leave any of them unset.
     */
    private Integer userId;
    private Integer balanceId;
    private Integer sellerUserId;
    private String status;
    /**
     * page and size are primitive ints, so an object built without calling these setters asks for
     * page 0 with size 0.
     */
    private int page;
    private int size;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(Integer balanceId) {
        this.balanceId = balanceId;
    }

    public Integer getSellerUserId() {
        return sellerUserId;
    }

    public void setSellerUserId(Integer sellerUserId) {
        this.sellerUserId = sellerUserId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
