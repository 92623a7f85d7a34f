/*
 * BaseResponse subclass carrying a list of Express entries, null until setExpresses is called.
 */
package com.symera.yunyouseller.bean;

import java.util.List;

public class ExpressResponse extends BaseResponse {
    private List<Express> expresses;

    public List<Express> getExpresses() {
        return expresses;
    }

    public void setExpresses(List<Express> expresses) {
        this.expresses = expresses;
    }
}
