package com.ralvaria.http.entity;

/**
 * A tag read from the same answer as InteractTagEntity. tag 0 shows it plain, any other value
 * marked.
 */
public class InteractionTagEntity {
    private String tagName;
    private int tag;

    public String getTagName() {
        return tagName;
    }

    public int getTag() {
        return tag;
    }
}
