/*
 * Puts a loaded directory preview into the holder's first image; the data must be a Bitmap, and a
 * failure leaves the image empty, as the bind cleared it.
 */
package app.directory;

import android.graphics.Bitmap;

import ru.dalmenix.search2.utils.u_file_system.UCallback;

public final class FolderPreviewCallback implements UCallback {

    public final FolderAdapter.FolderViewHolder holder;

    public FolderPreviewCallback(FolderAdapter.FolderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object data) {
        Bitmap result = (Bitmap) data;
        holder.firstPhoto.setImageBitmap(result);
    }

    @Override
    public void onFailure(String message) {
    }
}
