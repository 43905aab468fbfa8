/*
 * Shows bitmaps delivered by a DataProvider in one ImageView, clearing it while a load is being
 * prepared unless that reset has been turned off.
 */
package ru.dalmenix.search.adapters;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.quanotro.data_provider.DataProvider;

public class ImageViewTarget implements DataProvider.Target<Bitmap> {

    /**
     * When true, setPrepare blanks the view so an older image is not shown during the next load.
     */
    private boolean resetWhenPrepareEnabled = true;
    private final ImageView imageView;

    public ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    public void disableResetImageWhenPrepare() {
        resetWhenPrepareEnabled = false;
    }

    @Override
    public void setPrepare() {
        if (resetWhenPrepareEnabled) {
            imageView.setImageBitmap(null);
        }
    }

    @Override
    public void setData(Bitmap data) {
        imageView.setImageBitmap(data);
    }

    @Override
    public void setError() {

    }
}
