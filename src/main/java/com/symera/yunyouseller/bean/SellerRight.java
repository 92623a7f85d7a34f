/*
 * Pairs an id and a name with an int resId and a Class object, all held as plain fields behind
 * accessors.
 */
package com.symera.yunyouseller.bean;

public class SellerRight {
    private int id;
    private String name;
    private int resId;
    /**
     * Holds a Class reference of any type; this bean only stores and returns it and never
     * instantiates it.
     */
    private Class<?> clazz;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }
}
