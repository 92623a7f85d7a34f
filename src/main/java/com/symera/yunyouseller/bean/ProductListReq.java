/*
 * Bundles a seller id with page and size values for one list request; no bounds are checked, so
 * zero or negative page and size values pass through unchanged.
 */
package com.symera.yunyouseller.bean;

public class ProductListReq {
    private Integer sellerId;
    private int page;
    private int size;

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
