/*
 * Shows the device's image paths in a grid, optionally preceded by a camera cell, and returns the
 * chosen paths to the caller as a string list extra. The loader callbacks fill photos, and the
 * adapter reads it. Taps change selected, which the adapter reads to draw check marks and
 * finishWithSelection reads to build the result. In avatar mode with a crop path, the first
 * selected image is cut to a centred square and written as a JPEG to that path, which becomes the
 * only result. A camera shot is written to the cache directory and returned at once.
 */
package com.norrotia.imagepicker;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norrotia.imagepicker.loader.PhotoLoader;
import com.norrotia.imagepicker.model.Album;
import com.ralvaria.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid of the device's images (newest first), started by SImagePicker. Tapping a photo selects or
 * unselects it; the confirm button returns the selection, the camera cell a new photo.
 */
public class PhotoPickerActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int REQUEST_CAMERA = 1;

    /**
     * Paths in cursor order. When showCamera is set, grid positions are shifted by one, so
     * position 1 maps to index 0.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * Paths in the order they were tapped. Taps never push it past maxCount.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private int pickMode;
    private String cropFilePath;
    private boolean showCamera;
    private Button btnPick;
    private final PhotoAdapter adapter = new PhotoAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        Intent intent = getIntent();
        // The defaults are one image, image mode, no crop path, no camera cell, three columns and
        // the platform OK text.
        maxCount = intent.getIntExtra(SImagePicker.EXTRA_MAX_COUNT, 1);
        pickMode = intent.getIntExtra(SImagePicker.EXTRA_PICK_MODE, SImagePicker.MODE_IMAGE);
        cropFilePath = intent.getStringExtra(SImagePicker.EXTRA_CROP_FILE_PATH);
        showCamera = intent.getBooleanExtra(SImagePicker.EXTRA_SHOW_CAMERA, false);

        GridView grid = findViewById(R.id.grid);
        grid.setNumColumns(intent.getIntExtra(SImagePicker.EXTRA_ROW_COUNT, 3));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));

        btnPick = findViewById(R.id.btn_pick);
        btnPick.setText(intent.getIntExtra(SImagePicker.EXTRA_PICK_TEXT, android.R.string.ok));
        // The button stays disabled until a tap leaves at least one path selected, so in avatar
        // mode selected.get(0) always has an element when the button is pressed.
        btnPick.setEnabled(false);
        btnPick.setOnClickListener(v -> finishWithSelection());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());

        getLoaderManager().initLoader(0, null, this);
    }

    private void onCellClick(int position) {
        if (showCamera && position == 0) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            return;
        }
        // Removes the camera cell's offset before indexing photos.
        String path = photos.get(showCamera ? position - 1 : position);
        // remove returns true when the path was already picked, so a second tap unselects it;
        // otherwise the path is added.
        if (!selected.remove(path)) {
            // An avatar is one image: a new pick replaces the old one.
            if (pickMode == SImagePicker.MODE_AVATAR) {
                selected.clear();
            }
            // Once maxCount paths are picked, taps on other photos do nothing. For example, with
            // maxCount 3 and three picked, a fourth is ignored.
            if (selected.size() < maxCount) {
                selected.add(path);
            }
        }
        btnPick.setEnabled(!selected.isEmpty());
        // Redraws every cell so the check marks follow the selection.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            // Without an output uri the camera returns its photo as the small bitmap "data".
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // The timestamped name gives each shot its own file.
            File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            // If the write fails, the selection is left as it was and the picker stays open.
            if (save(photo, file)) {
                selected.clear();
                selected.add(file.getPath());
                finishWithSelection();
            }
        }
    }

    private void finishWithSelection() {
        ArrayList<String> result = selected;
        if (pickMode == SImagePicker.MODE_AVATAR && cropFilePath != null) {
            if (!save(cropSquare(selected.get(0)), new File(cropFilePath))) {
                // If the crop cannot be written, no result is set and the picker stays open.
                return;
            }
            result = new ArrayList<>(Collections.singletonList(cropFilePath));
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(SImagePicker.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    /**
     * The centred square of the image, decoded at no less than about 800 pixels a side.
     */
    private static Bitmap cropSquare(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Divides the shorter side by 800, with a minimum of 1. A 3000x4000 image gives 3000 / 800
        // = 3, and any image under 1600 pixels on its shorter side decodes at full size.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 800);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Centres the square. A 1000x1333 bitmap gives side 1000, x 0 and y (1333 - 1000) / 2 =
        // 166.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    private static boolean save(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90. Returns compress's own result, and false when the file cannot be
            // opened or written.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return PhotoLoader.newInstance(this, new Album(Album.ALL_ID));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Cleared first so a reloaded cursor replaces the list instead of appending to it.
        photos.clear();
        // A resolver without a media provider answers null.
        if (cursor != null) {
            int data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                photos.add(cursor.getString(data));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        photos.clear();
        adapter.notifyDataSetChanged();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The extra cell is the camera, at position 0.
            return showCamera ? photos.size() + 1 : photos.size();
        }

        @Override
        public Object getItem(int position) {
            return showCamera ? (position == 0 ? null : photos.get(position - 1)) : photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Camera and photo cells are separate types, so a recycled view is only handed back
            // for a cell of the same kind.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return showCamera && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                return convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_photo_camera, parent, false);
            }
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_photo_picker, parent, false);
            String path = (String) getItem(position);
            Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop()
                    .into((ImageView) view.findViewById(R.id.iv_photo));
            // Set on every bind because recycled views keep the previous cell's check mark.
            view.findViewById(R.id.tv_check).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
