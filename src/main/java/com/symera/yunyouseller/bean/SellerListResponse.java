/*
 * Extends BaseResponse with paging numbers and a list of Seller objects; each field is a plain
 * private value behind a getter and setter, and the sellers list is null until set.
 */
package com.symera.yunyouseller.bean;

import java.util.List;

public class SellerListResponse extends BaseResponse {
    private int currentPage;
    private int totalPage;
    private List<Seller> sellers;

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

    public List<Seller> getSellers() {
        return sellers;
    }

    public void setSellers(List<Seller> sellers) {
        this.sellers = sellers;
    }
}
