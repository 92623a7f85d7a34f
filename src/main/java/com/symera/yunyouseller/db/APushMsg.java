/*
 * Row model stored through LitePal: extending DataSupport gives it the library's save, update and
 * query methods, and its fields map to table columns. The type, payload data and time are strings
 * and read is a plain int. userId is an Integer, so unlike the other numeric fields it can stay
 * null.
 */
package com.symera.yunyouseller.db;

import org.litepal.crud.DataSupport;

public class APushMsg extends DataSupport {
    private int id;
    private String type;
    private String data;
    private int read;
    private Integer userId;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
