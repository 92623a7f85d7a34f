/*
 * Mutable description of one order product: ids and type, product, seller and package names, sale
 * price and quantity, several time and address strings, confirm, driver and SMS flags, a confirm
 * status and SMS count, and nested contact, driver, ticket and bill data. Each accessor reads or
 * writes one field directly, so nothing here keeps fields consistent with each other, and no total
 * such as price times quantity is derived.
 */
package com.symera.yunyouseller.bean;

import java.math.BigDecimal;
import java.util.List;

public class OrderProductVO {
    /**
     * id and orderId are Integer and null until set; type is Integer too, and no range is enforced
     * on it.
     */
    private Integer id;
    private Integer orderId;
    private Integer type;
    private String productName;
    private String productImg;
    private String sellerName;
    private String sellerLogo;
    private String packageName;
    /**
     * priceSale and postMoney are BigDecimal, so exact decimal amounts are kept as given.
     */
    private BigDecimal priceSale;
    /**
     * quantity is Integer and may be null; unboxing it without a null check throws
     * NullPointerException.
     */
    private Integer quantity;
    /**
     * These four time and address values are plain strings with no parsing or format check.
     */
    private String csTime;
    private String tourTime;
    private String ridingAddress;
    private String serviceTime;
    private String buyInfo;
    private BigDecimal postMoney;
    /**
     * needConfirm is a primitive boolean that reads false when unset, while needDriver and needSMS
     * are Boolean and can be null, so the three flags need different null handling; its getter is
     * named getNeedConfirm, not isNeedConfirm.
     */
    private boolean needConfirm;
    private Boolean needDriver;
    private Boolean needSMS;
    /**
     * confirmStatus and sentSmsCount are Integer and null until set; nothing here increments the
     * count or ties the status to needConfirm.
     */
    private Integer confirmStatus;
    private Integer sentSmsCount;
    /**
     * linkman holds a single ContactVO while contacts holds a list of them, and the two fields are
     * independent.
     */
    private ContactVO linkman;
    private DriverVO driver;
    private List<ContactVO> contacts;
    /**
     * ticket is a TicketVO, stored by reference like the other nested objects.
     */
    private TicketVO ticket;
    /**
     * Typed as List<Bill>, so it can also hold BillVO instances; like the other lists, the setter
     * keeps the caller's reference rather than a copy.
     */
    private List<Bill> bills;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerLogo() {
        return sellerLogo;
    }

    public void setSellerLogo(String sellerLogo) {
        this.sellerLogo = sellerLogo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public BigDecimal getPriceSale() {
        return priceSale;
    }

    public void setPriceSale(BigDecimal priceSale) {
        this.priceSale = priceSale;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getCsTime() {
        return csTime;
    }

    public void setCsTime(String csTime) {
        this.csTime = csTime;
    }

    public String getTourTime() {
        return tourTime;
    }

    public void setTourTime(String tourTime) {
        this.tourTime = tourTime;
    }

    public String getRidingAddress() {
        return ridingAddress;
    }

    public void setRidingAddress(String ridingAddress) {
        this.ridingAddress = ridingAddress;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getBuyInfo() {
        return buyInfo;
    }

    public void setBuyInfo(String buyInfo) {
        this.buyInfo = buyInfo;
    }

    public BigDecimal getPostMoney() {
        return postMoney;
    }

    public void setPostMoney(BigDecimal postMoney) {
        this.postMoney = postMoney;
    }

    public boolean getNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public Boolean getNeedDriver() {
        return needDriver;
    }

    public void setNeedDriver(Boolean needDriver) {
        this.needDriver = needDriver;
    }

    public Boolean getNeedSMS() {
        return needSMS;
    }

    public void setNeedSMS(Boolean needSMS) {
        this.needSMS = needSMS;
    }

    public Integer getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(Integer confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public Integer getSentSmsCount() {
        return sentSmsCount;
    }

    public void setSentSmsCount(Integer sentSmsCount) {
        this.sentSmsCount = sentSmsCount;
    }

    public ContactVO getLinkman() {
        return linkman;
    }

    public void setLinkman(ContactVO linkman) {
        this.linkman = linkman;
    }

    public DriverVO getDriver() {
        return driver;
    }

    public void setDriver(DriverVO driver) {
        this.driver = driver;
    }

    public List<ContactVO> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactVO> contacts) {
        this.contacts = contacts;
    }

    public TicketVO getTicket() {
        return ticket;
    }

    public void setTicket(TicketVO ticket) {
        this.ticket = ticket;
    }

    public List<Bill> getBills() {
        return bills;
    }

    public void setBills(List<Bill> bills) {
        this.bills = bills;
    }
}
