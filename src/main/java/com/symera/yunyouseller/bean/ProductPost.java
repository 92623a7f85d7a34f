/*
 * Serializable holder for a product's postage settings: a unit string, a free-post limit, a
 * description and two BigDecimal amounts named base and increase.
 */
package com.symera.yunyouseller.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductPost implements Serializable {

	private String unit;//单位


    /**
     * Boxed Integer, so null stays distinct from a limit of zero.
     */
    private Integer freePostLimit;

	private String postDescription;

	/**
	 * BigDecimal keeps decimal amounts exact and avoids binary floating-point rounding.
	 */
	private BigDecimal increase;

	private BigDecimal base;


    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Integer getFreePostLimit() {
		return freePostLimit;
	}

	public void setFreePostLimit( Integer i ) {
		this.freePostLimit = i;
	}

	public String getPostDescription() {
		return postDescription;
	}

	public void setPostDescription( String postDescription ) {
		this.postDescription = postDescription;
	}

	public BigDecimal getIncrease() {
		return increase;
	}

	public void setIncrease( BigDecimal increase ) {
		this.increase = increase;
	}

	public BigDecimal getBase() {
		return base;
	}

	public void setBase( BigDecimal base ) {
		this.base = base;
	}
}
