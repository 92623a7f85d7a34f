/*
 * BaseResponse subclass adding one boolean flag, exist, which reads false until set.
 */
package com.symera.yunyouseller.bean;

public class CheckPhoneResponse extends BaseResponse {
    private boolean exist;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
