/*
 * Immutable request carrying a single card number, set once through the constructor.
 */
package com.symera.yunyouseller.bean;

public class CardInforeq {
    private String cardNo;

    public CardInforeq(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }
}
