/*
 * Holds one account's data: a numeric id and user type, phone, a pass string, nickname, headurl,
 * hxKey and token. Each field sits behind a plain getter and setter that stores and returns values
 * unchanged.
 */
package com.symera.yunyouseller.bean;

public class User {
    private Integer id;
    /**
     * userType is an Integer, so it reads back null when never set rather than 0.
     */
    private Integer userType;
    private String phone;
    /**
     * The pass and token strings are stored as given; this class does no hashing, encoding or
     * checking of them.
     */
    private String pass;
    private String nickname;
    private String headurl;
    private String hxKey;
    private String token;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getHxKey() {
        return hxKey;
    }

    public void setHxKey(String hxKey) {
        this.hxKey = hxKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
