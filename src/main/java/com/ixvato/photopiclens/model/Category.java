package com.ixvato.photopiclens.model;

/**
 * count starts at 0 and name at null until set.
 */
public class Category {
    int count;
    String name;

    public int getCount() {
        return this.count;
    }

    public String getName() {
        return this.name;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setDescription(String str) {
    }

    public void setVisible(boolean z) {
    }

    public void setId(String str) {
    }

    public void setSelected(boolean z) {
    }

    public void setIcon(int i) {
        this.count = i;
    }
}
