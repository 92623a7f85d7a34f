/*
 * Card details as a response: the code and message come from BaseResponse, and this class adds an
 * imgurl string, a bank name, a card number, a type name and two numeric ids.
 */
package com.symera.yunyouseller.bean;

import java.io.Serializable;

public class CardInfo extends BaseResponse implements Serializable {
    private String imgurl;
    private String bankName;
    /**
     * cardNo is held as text, so leading zeros and long digit runs survive unchanged.
     */
    private String cardNo;
    private String typeName;
    /**
     * bankId and type are Integer, so either stays null until set.
     */
    private Integer bankId;
    private Integer type;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Integer getBankId() {
        return bankId;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
