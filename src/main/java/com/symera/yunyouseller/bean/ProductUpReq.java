/*
 * Has no setters: the constructor fixes the user id, product id and show flag and only getters
 * follow, so a different flag needs a new instance.
 */
package com.symera.yunyouseller.bean;

public class ProductUpReq {
    private Integer userId;
    private Integer productId;
    private boolean isShow;

    public ProductUpReq(Integer userId, Integer productId, boolean isShow) {
        this.userId = userId;
        this.productId = productId;
        this.isShow = isShow;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getProductId() {
        return productId;
    }

    public boolean getIsShow() {
        return isShow;
    }
}
