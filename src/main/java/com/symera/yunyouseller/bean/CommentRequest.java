/*
 * Mutable paging query for comments with optional product and seller ids.
 */
package com.symera.yunyouseller.bean;

public class CommentRequest {
    /**
     * Primitive page and size default to 0, while the two ids are Integer and stay null unless
     * set, so either filter can be left out.
     */
    private int page;
    private int size;
    private Integer productId;
    private Integer sellerId;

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

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getSellerId() {
        return sellerId;
    }

    public void setSellerId(Integer sellerId) {
        this.sellerId = sellerId;
    }
}
