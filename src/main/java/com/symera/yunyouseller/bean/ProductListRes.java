/*
 * Adds a current page, a total page count and a product list to the fields inherited from
 * BaseResponse; the list is stored and returned by reference, and nothing ties currentPage to
 * totalPage.
 */
package com.symera.yunyouseller.bean;

import java.util.List;

public class ProductListRes extends BaseResponse {
    private int currentPage;
    private int totalPage;
    private List<ProductVO> products;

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

    public List<ProductVO> getProducts() {
        return products;
    }

    public void setProducts(List<ProductVO> products) {
        this.products = products;
    }
}
