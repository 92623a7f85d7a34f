/*
 * Holds one order as a plain bean: identifiers, timestamps, amounts, its product and refund lists,
 * the delivery address and shipping details. Every field is private and reached only through its
 * getter and setter pair, with no checks or conversions. Whatever a setter receives, including
 * null, is what the getter later returns. Object-typed fields start as null and the one primitive
 * flag starts as false.
 */
package com.symera.yunyouseller.bean;

import java.math.BigDecimal;
import java.util.List;

public class OrderVO {
    private Integer id;
    private String orderNo;
    /**
     * Times are kept as strings exactly as set; nothing here parses or orders them, so callers
     * must format and compare them themselves.
     */
    private String createTime;
    /**
     * Integer rather than int, so a process value that was never set reads back as null, not 0.
     */
    private Integer process;
    /**
     * Amounts use BigDecimal so decimal values are stored exactly, without the rounding a double
     * would add.
     */
    private BigDecimal payMoney;
    private BigDecimal totalPrice;
    /**
     * Both lists are stored by reference; a getter returns the same list the setter received, so
     * changes made through either side show up in the other.
     */
    private List<OrderProductVO> products;
    private List<Refund> refunds;
    /**
     * A primitive boolean, so it is false until setIsPost is called; its accessors are named
     * getIsPost and setIsPost.
     */
    private boolean isPost;
    private AddressVO address;
    private Integer expressComId;
    private String expressComName;
    private String expressNo;
    private String receiveTime;
    private Integer receiveType;
    private String sendTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getProcess() {
        return process;
    }

    public void setProcess(Integer process) {
        this.process = process;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<OrderProductVO> getProducts() {
        return products;
    }

    public void setProducts(List<OrderProductVO> products) {
        this.products = products;
    }

    public List<Refund> getRefunds() {
        return refunds;
    }

    public void setRefunds(List<Refund> refunds) {
        this.refunds = refunds;
    }

    public boolean getIsPost() {
        return isPost;
    }

    public void setIsPost(boolean isPost) {
        this.isPost = isPost;
    }

    public AddressVO getAddress() {
        return address;
    }

    public void setAddress(AddressVO address) {
        this.address = address;
    }

    public Integer getExpressComId() {
        return expressComId;
    }

    public void setExpressComId(Integer expressComId) {
        this.expressComId = expressComId;
    }

    public String getExpressComName() {
        return expressComName;
    }

    public void setExpressComName(String expressComName) {
        this.expressComName = expressComName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public Integer getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(Integer receiveType) {
        this.receiveType = receiveType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
