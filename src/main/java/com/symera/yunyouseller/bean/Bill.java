/*
 * Serializable pair of an integer type and a BigDecimal amount; BillVO extends it and
 * OrderProductVO holds a list of it.
 */
package com.symera.yunyouseller.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class Bill implements Serializable {
    private int type;
    private BigDecimal bill;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BigDecimal getBill() {
        return bill;
    }

    public void setBill(BigDecimal bill) {
        this.bill = bill;
    }
}
