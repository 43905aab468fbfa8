/*
 * Image load target that holds its ImageView only through a weak reference. If the view has been
 * collected, an arriving bitmap is dropped. setPrepare blanks the current image, and setError
 * leaves the view unchanged.
 */
package app.calls.service;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import ru.dalmenix.search2.utils.data_provider.DataProvider;

public final class WeakImageTarget implements DataProvider.Target {
    public final WeakReference<ImageView> imageRef;

    public WeakImageTarget(ImageView imageView) {
        this.imageRef = new WeakReference<>(imageView);
    }

    @Override
    public final void setData(Object data) {
        // The cast requires data to be a Bitmap; any other type throws ClassCastException.
        Bitmap bitmap = (Bitmap) data;
        ImageView view = this.imageRef.get();
        if (view != null) {
            view.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void setError() {
    }

    @Override
    public final void setPrepare() {
        ImageView view = this.imageRef.get();
        if (view != null) {
            view.setImageBitmap(null);
        }
    }
}
