// Stand-in for AndroidPicker (cn.qqtheme.framework.picker) SinglePicker, written from the app's
// callers: a dialog listing the items (shown by toString()); tapping one closes it and reports the
// item and its index to the OnItemPickListener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

public class SinglePicker<T> {

    private final Activity activity;
    private final List<T> items;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(activity)
                .setItems(labels, (dialog, which) -> {
                    if (onItemPickListener != null) {
                        onItemPickListener.onItemPicked(which, items.get(which));
                    }
                })
                .show();
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
