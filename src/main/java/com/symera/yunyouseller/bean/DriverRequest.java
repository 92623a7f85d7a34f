/*
 * Mutable request that puts owner ids, a driver id, the driver's name, phone, password and car
 * details, and paging plus keyword fields in one object; no field is checked against or derived
 * from another.
 */
package com.symera.yunyouseller.bean;

public class DriverRequest {
    /**
     * userId, sellerId and driverId are Integer, so each can be null on its own.
     */
    private Integer userId;
    private Integer sellerId;
    private Integer driverId;
    private String name;
    private String phone;
    /**
     * The password is stored and returned as given, with no hashing or masking in this class.
     */
    private String password;
    private String carModel;
    private String carNumber;
    /**
     * page and size are primitive and read 0 unless set, unlike the nullable ids above.
     */
    private int page;
    private int size;
    /**
     * keyWords is free text and is not trimmed here, so leading or trailing spaces pass through
     * unchanged.
     */
    private String keyWords;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getSellerId() {
        return sellerId;
    }

    public void setSellerId(Integer sellerId) {
        this.sellerId = sellerId;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
