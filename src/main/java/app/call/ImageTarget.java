/*
 * Loader target that shows a bitmap in an ImageView held by weak reference, so a pending load does
 * not keep the view alive. When a load is prepared it blanks the view unless disableImageClear was
 * called, and errors leave the view as it is.
 */
package app.call;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import ru.dalmenix.search2.utils.data_provider.DataProvider;

public class ImageTarget implements DataProvider.Target<Bitmap> {
    private final WeakReference<ImageView> imageView;
    private boolean clearOnPrepare;

    public ImageTarget(ImageView imageView) {
        clearOnPrepare = true;
        this.imageView = new WeakReference<>(imageView);
    }

    public void disableImageClear() {
        clearOnPrepare = false;
    }

    @Override
    public void setData(Bitmap data) {
        ImageView view = imageView.get();
        if (view != null) {
            view.setImageBitmap(data);
        }
    }

    @Override
    public void setError()
    {

    }

    @Override
    public void setPrepare() {
        if (!clearOnPrepare) {
            return;
        }
        ImageView view = imageView.get();
        if (view != null) {
            view.setImageBitmap(null);
        }
    }
}
