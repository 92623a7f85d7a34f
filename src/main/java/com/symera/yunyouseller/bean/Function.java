/*
 * Serializable id and name pair, built either empty or through the two-argument constructor.
 */
package com.symera.yunyouseller.bean;

import java.io.Serializable;

public class Function implements Serializable {
    /**
     * Primitive id, so the no-arg constructor leaves it at 0.
     */
    private int id;
    private String name;

    public Function() {
    }

    public Function(int id, String name) {
        this.id = id;
        this.name = name;
    }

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
}
