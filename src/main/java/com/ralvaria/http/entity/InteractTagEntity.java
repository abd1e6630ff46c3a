package com.ralvaria.http.entity;

/**
 * A tag to interact with. select only marks the tag chosen on screen.
 */
public class InteractTagEntity {
    private int id;
    private String tagName;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
