/*
 * Base of the response types here: subclasses inherit the result code and message pair and the
 * Serializable marker, and add their own payload fields.
 */
package com.symera.yunyouseller.bean;

import java.io.Serializable;

/**
 * 接口返回的基类：reCode "00" 成功，reMsg 提示信息
 */
public class BaseResponse implements Serializable {

    private String reCode;

    private String reMsg;

    /**
     * Leaves both fields null until the setters run.
     */
    public BaseResponse() {
    }

    public BaseResponse(String reCode, String reMsg) {
        this.reCode = reCode;
        this.reMsg = reMsg;
    }

    public String getReCode() {
        return reCode;
    }

    public void setReCode(String reCode) {
        this.reCode = reCode;
    }

    public String getReMsg() {
        return reMsg;
    }

    public void setReMsg(String reMsg) {
        this.reMsg = reMsg;
    }
}
