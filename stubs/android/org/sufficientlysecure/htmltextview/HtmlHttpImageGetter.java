// Stand-in for HtmlTextView (org.sufficientlysecure.htmltextview) HtmlHttpImageGetter, written
// from the app's callers: gives Html.fromHtml an empty placeholder for each <img>, downloads the
// image over HTTP on a worker thread, then puts it in the placeholder (scaled down to the
// TextView's width) and lays the text out again. An image that cannot be loaded stays empty.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;

    public HtmlHttpImageGetter(TextView view) {
        container = view;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final Placeholder placeholder = new Placeholder();
        new Thread(() -> {
            try (InputStream in = new URL(source).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    container.post(() -> show(placeholder, bitmap));
                }
            } catch (IOException e) {
                // left empty
            }
        }).start();
        return placeholder;
    }

    private void show(Placeholder placeholder, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int max = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        if (max > 0 && width > max) {
            height = height * max / width;
            width = max;
        }
        placeholder.image = new BitmapDrawable(container.getResources(), bitmap);
        placeholder.image.setBounds(0, 0, width, height);
        placeholder.setBounds(0, 0, width, height);
        container.setText(container.getText());
    }

    private static final class Placeholder extends Drawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
