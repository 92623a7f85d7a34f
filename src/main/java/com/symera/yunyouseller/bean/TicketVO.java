/*
 * Describes one ticket for display: its code and QR code strings, the product and seller names, a
 * total price and two times. Values pass straight through the accessors without conversion.
 */
package com.symera.yunyouseller.bean;

import java.math.BigDecimal;

public class TicketVO {
    /**
     * ticketCode and ticketQrCode are separate strings; nothing here derives one from the other.
     */
    private String ticketCode;
    private String ticketQrCode;
    private String productName;
    private String sellerName;
    /**
     * BigDecimal keeps the price exact, with no binary rounding.
     */
    private BigDecimal totalPrice;
    /**
     * Both times are strings as received; an unset one stays null, and nothing here formats or
     * compares them.
     */
    private String cutOffTime;
    private String useTime;

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public String getTicketQrCode() {
        return ticketQrCode;
    }

    public void setTicketQrCode(String ticketQrCode) {
        this.ticketQrCode = ticketQrCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCutOffTime() {
        return cutOffTime;
    }

    public void setCutOffTime(String cutOffTime) {
        this.cutOffTime = cutOffTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}
