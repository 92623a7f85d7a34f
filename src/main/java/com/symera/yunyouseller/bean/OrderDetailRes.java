/*
 * BaseResponse subclass carrying one OrderVO, null until setOrder is called.
 */
package com.symera.yunyouseller.bean;

public class OrderDetailRes extends BaseResponse {
    private OrderVO order;

    public OrderVO getOrder() {
        return order;
    }

    public void setOrder(OrderVO order) {
        this.order = order;
    }
}
