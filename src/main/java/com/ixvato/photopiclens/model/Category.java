/*
 * Carries a name and an integer count for one category.
 */
package com.ixvato.photopiclens.model;

public class Category {
    int count;
    String name;

    public int getCount() {
        return this.count;
    }

    public String getName() {
        return this.name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
    }

    public void setVisible(boolean visible) {
    }

    public void setId(String id) {
    }

    public void setSelected(boolean selected) {
    }

    /**
     * Stores the icon value in count, so getCount returns it afterwards and a later setCount
     * overwrites it.
     */
    public void setIcon(int icon) {
        this.count = icon;
    }
}
