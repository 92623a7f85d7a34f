/*
 * Describes one seller: ids, name, logo, phone, address, a list of Function entries and two flags.
 * All members are private fields behind plain accessors with no validation, so values pass through
 * exactly as set.
 */
package com.symera.yunyouseller.bean;

import java.util.List;

public class Seller {
    private Integer id;
    private Integer userId;
    private String name;
    private String logo;
    private String tel;
    private String address;
    /**
     * Stored by reference; the getter hands back the same list that was set, or null if none was.
     */
    private List<Function> functions;
    /**
     * A Boolean wrapper, so unlike isSlideOrder below it has three states: null when never set,
     * true or false.
     */
    private Boolean cstimeFirst;
    /**
     * Primitive, so false by default; its accessors are getIsSlideOrder and setIsSlideOrder.
     */
    private boolean isSlideOrder;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<Function> getFunctions() {
        return functions;
    }

    public void setFunctions(List<Function> functions) {
        this.functions = functions;
    }

    public Boolean getCstimeFirst() {
        return cstimeFirst;
    }

    public void setCstimeFirst(Boolean cstimeFirst) {
        this.cstimeFirst = cstimeFirst;
    }

    public boolean getIsSlideOrder() {
        return isSlideOrder;
    }

    public void setIsSlideOrder(boolean isSlideOrder) {
        this.isSlideOrder = isSlideOrder;
    }
}
