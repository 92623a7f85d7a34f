/*
 * Mutable bean holding a numeric type, a title, a url, a text body and a creation time kept as a
 * string. Each field has a plain getter and setter, and nothing is checked, converted or defaulted
 * beyond Java's zero and null.
 */
package com.symera.yunyouseller.db;

public class AAdMsg {
    private int type;
    private String title;
    private String url;
    private String text;
    private String createTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
