/*
 * Adds one boxed Integer to BaseResponse, so a missing count stays null rather than zero.
 */
package com.symera.yunyouseller.bean;

public class CustomSentReponse extends BaseResponse {
    private Integer sentSmsCount;//发送成功数

    public Integer getSentSmsCount() {
        return sentSmsCount;
    }

    public void setSentSmsCount(Integer sentSmsCount) {
        this.sentSmsCount = sentSmsCount;
    }
}
