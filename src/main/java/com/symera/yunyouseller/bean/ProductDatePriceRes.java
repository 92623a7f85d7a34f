/*
 * Response that holds a list of DatePrice entries; the list is null until it is set, not empty.
 */
package com.symera.yunyouseller.bean;

import java.util.List;

public class ProductDatePriceRes extends BaseResponse {
    private List<DatePrice> priceList;

    public List<DatePrice> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<DatePrice> priceList) {
        this.priceList = priceList;
    }
}
