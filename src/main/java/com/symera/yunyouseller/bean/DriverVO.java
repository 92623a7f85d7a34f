/*
 * Serializable record of one driver: an id, a seller id, a name, a phone, and a car model and
 * number, each with plain accessors.
 */
package com.symera.yunyouseller.bean;

import java.io.Serializable;

public class DriverVO implements Serializable {
    /**
     * id and sellerId are Integer and null until set; DriverRequest carries the same sellerId,
     * name, phone and car fields.
     */
    private Integer id;
    private Integer sellerId;
    private String name;
    private String phone;
    private String carModel;
    /**
     * The car number is text, so letters and digits are kept exactly as given.
     */
    private String carNumber;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSellerId() {
        return sellerId;
    }

    public void setSellerId(Integer sellerId) {
        this.sellerId = sellerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }
}
