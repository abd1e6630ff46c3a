package com.norrotia.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.StringRes;

/**
 * Starts the photo picker over the device's images. The picked paths come back in
 * onActivityResult under EXTRA_RESULT_SELECTION.
 */
public class SImagePicker {

    public static final String EXTRA_RESULT_SELECTION = "EXTRA_RESULT_SELECTION";

    /**
     * Several images, up to maxCount.
     */
    public static final int MODE_IMAGE = 1;
    /**
     * One image, cropped to a square into cropFilePath; that path is the result.
     */
    public static final int MODE_AVATAR = 2;

    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_ROW_COUNT = "row_count";
    static final String EXTRA_CROP_FILE_PATH = "crop_file_path";
    static final String EXTRA_PICK_MODE = "pick_mode";
    static final String EXTRA_PICK_TEXT = "pick_text";
    static final String EXTRA_SHOW_CAMERA = "show_camera";

    private final Activity activity;
    private final Intent intent;

    private SImagePicker(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, PhotoPickerActivity.class);
    }

    public static SImagePicker from(Activity activity) {
        return new SImagePicker(activity);
    }

    public SImagePicker maxCount(int maxCount) {
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    /**
     * Columns of the photo grid.
     */
    public SImagePicker rowCount(int rowCount) {
        intent.putExtra(EXTRA_ROW_COUNT, rowCount);
        return this;
    }

    public SImagePicker cropFilePath(String cropFilePath) {
        intent.putExtra(EXTRA_CROP_FILE_PATH, cropFilePath);
        return this;
    }

    public SImagePicker pickMode(int pickMode) {
        intent.putExtra(EXTRA_PICK_MODE, pickMode);
        return this;
    }

    /**
     * Text of the confirm button.
     */
    public SImagePicker pickText(@StringRes int pickText) {
        intent.putExtra(EXTRA_PICK_TEXT, pickText);
        return this;
    }

    /**
     * Whether the grid starts with a cell that takes a photo with the camera.
     */
    public SImagePicker showCamera(boolean showCamera) {
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
