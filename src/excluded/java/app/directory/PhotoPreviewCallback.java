/*
 * Shows a loaded photo preview in its holder with a fade-in, or clears the image on failure. The
 * animation starts right before the bitmap is set, so the new image fades in instead of appearing
 * at once. The data must be a Bitmap.
 */
package app.directory;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.utils.u_file_system.UCallback;

public final class PhotoPreviewCallback implements UCallback {

    public final PhotoAdapter.PhotoViewHolder holder;

    public PhotoPreviewCallback(PhotoAdapter.PhotoViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onSuccess(Object data) {
        final Bitmap result = (Bitmap) data;

        Animation animation = AnimationUtils.loadAnimation(holder.preview.getContext(), R.anim.image_fade_in);
        holder.preview.startAnimation(animation);
        holder.preview.setImageBitmap(result);
    }

    @Override
    public void onFailure(String message) {
        // Leaves the cell blank rather than keeping whatever image the recycled view last showed.
        holder.preview.setImageBitmap(null);
    }
}
