/*
 * Holds a user's id, username and creation time; unlike the string times in the other beans,
 * createTime is a java.util.Date, stored and returned by reference.
 */
package com.symera.yunyouseller.bean;

import java.util.Date;

public class UserVO {
    private Integer id;
    private String username;
    private Date createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
