/*
 * Holds an id, a name, an int iconId and a hasRight flag for one entry, each behind plain
 * accessors.
 */
package com.symera.yunyouseller.bean;

public class StaffRight {
    private int id;
    private String name;
    private int iconId;
    /**
     * Primitive, so false until set; its getter is named isHasRight.
     */
    private boolean hasRight;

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

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public boolean isHasRight() {
        return hasRight;
    }

    public void setHasRight(boolean hasRight) {
        this.hasRight = hasRight;
    }
}
