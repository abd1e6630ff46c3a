package com.norrotia.imagepicker.model;

/**
 * A media store bucket of images; the id ALL_ID stands for all images of every bucket.
 */
public class Album {

    public static final String ALL_ID = "-1";

    private final String id;

    public Album(String id) {
        this.id = id;
    }

    /**
     * The bucket's MediaStore.Images.Media.BUCKET_ID.
     */
    public String getId() {
        return id;
    }

    public boolean isAll() {
        return ALL_ID.equals(id);
    }
}
