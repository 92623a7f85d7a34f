/*
 * Serializable data holder for one account: id, type, card number, bank name, card type, account
 * text, image URL and a default flag.
 */
package com.symera.yunyouseller.bean;

import java.io.Serializable;

public class AccountVO implements Serializable {
    /**
     * Boxed, so an absent id is null rather than 0.
     */
    private Integer id;
    private Integer type;
    private String cardNumber;
    private String bankName;
    private Integer cardType;
    private String account;
    private String imgurl;
    /**
     * A primitive boolean, false unless set, whereas AccountDefRequest holds its userDefault as an
     * int.
     */
    private boolean userDefault;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public boolean getUserDefault() {
        return userDefault;
    }

    public void setUserDefault(boolean userDefault) {
        this.userDefault = userDefault;
    }
}
