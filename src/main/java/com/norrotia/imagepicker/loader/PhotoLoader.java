/*
 * Builds cursor loaders over the device's external image store that return id, display name, file
 * path and date taken, newest first. Only images larger than a minimum byte size, or with no
 * recorded size, are kept. A null or "all" album queries every image, and any other album adds a
 * bucket id filter.
 */
package com.norrotia.imagepicker.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;
import android.provider.MediaStore;

import com.norrotia.imagepicker.model.Album;

public class PhotoLoader extends CursorLoader {
    private static final String ORDER_BY = MediaStore.Images.Media.DATE_TAKEN + " DESC";
    private static final String SELECTION_SIZE = MediaStore.MediaColumns.SIZE + " > ? or "+ MediaStore.MediaColumns.SIZE +" is null";
    private static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
    };

    private PhotoLoader(Context context, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    public static CursorLoader newInstance(Context context, Album album) {
        return newInstance(context, album, 0);
    }

    /**
     * The size goes in as a string argument, so minSize 0 becomes "0". For album id "42" the
     * selection is BUCKET_ID = ? and (SIZE > ? or SIZE is null) with args {"42","0"}. Without the
     * parentheses, the null-size test would match rows from every bucket.
     */
    public static CursorLoader newInstance(Context context, Album album, long minSize) {
        if(album == null || album.isAll()) {
            return new PhotoLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    SELECTION_SIZE, new String[]{minSize+""}, ORDER_BY);
        } else {
            String selection = MediaStore.Images.Media.BUCKET_ID+" = ? and (" + SELECTION_SIZE +")";
            String[] selectionArgs = new String[]{album.getId(), minSize+""};
            return new PhotoLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    selection, selectionArgs, ORDER_BY);
        }
    }
}
