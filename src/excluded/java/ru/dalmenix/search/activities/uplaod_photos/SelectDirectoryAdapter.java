/*
 * Shows a list of directories in a RecyclerView, one row per directory with its name, its file
 * count and a preview image that loads in the background. The preview comes from the file system
 * chosen by the protocol of the directory's path. Because holders are reused, each bind cancels
 * the holder's previous preview request before starting a new one. Tapping a row hands that row's
 * directory to the listener given to the constructor.
 */
package ru.dalmenix.search.activities.uplaod_photos;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.quanotro.u_file_system.UCall;
import org.quanotro.u_file_system.UCallback;
import org.quanotro.u_file_system.UDirectory;
import org.quanotro.u_file_system.UFileSystemProvider;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.search.R;

class SelectDirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Looked up once per adapter instance, when the field is initialised, and shared by every
     * holder.
     */
    private final UFileSystemProvider uFileSystemProvider = (UFileSystemProvider) ServiceLocator.getService(UFileSystemProvider.class);

    /**
     * Positions index straight into this list and the item count is its size, so a change to the
     * list shows only after the adapter is notified.
     */
    private final List<UDirectory> uDirectories;
    private final OnDirectorySelectListener onDirectorySelectListener;

    public SelectDirectoryAdapter(List<UDirectory> uDirectories, OnDirectorySelectListener onDirectorySelectListener) {
        this.uDirectories = uDirectories;
        this.onDirectorySelectListener = onDirectorySelectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DirectoryHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UDirectory uDirectory = uDirectories.get(position);
        DirectoryHolder directoryHolder = (DirectoryHolder) holder;
        directoryHolder.setDirectory(uDirectory);
        // Set on every bind because holders are reused; the lambda captures the directory for this
        // position, so a tap reports the item most recently bound to the row.
        directoryHolder.itemView.setOnClickListener(v -> onDirectorySelectListener.onDirectorySelect(uDirectory));
    }

    @Override
    public int getItemCount() {
        return uDirectories.size();
    }

    public interface OnDirectorySelectListener {
        void onDirectorySelect(UDirectory uDirectory);
    }

    private class DirectoryHolder extends RecyclerView.ViewHolder {
        private final ImageView firstPhotoImageView;
        private final TextView nameText;
        private final TextView countText;
        /**
         * Preview request for the directory currently bound to this row; null until the first
         * bind.
         */
        private UCall currentCall;

        public DirectoryHolder(ViewGroup parent) {
            super(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.select_photos_folder_adapter_item, parent, false)
            );
            firstPhotoImageView = itemView.findViewById(R.id.first_photo_image_view);
            nameText = itemView.findViewById(R.id.name_text);
            countText = itemView.findViewById(R.id.count_text);
        }

        public void setDirectory(UDirectory uDirectory) {
            // Cancelling first keeps a late preview for the earlier directory from landing on a
            // row that now shows a different one.
            if (currentCall != null) {
                currentCall.cancelCall();
            }
            // Clearing the image keeps the reused row from showing the old picture while the new
            // preview loads.
            firstPhotoImageView.setImageBitmap(null);
            nameText.setText(uDirectory.getName());
            countText.setText(String.valueOf(uDirectory.getFilesCount()));
            currentCall = uFileSystemProvider.getFileSystem(uDirectory.getPath().getProtocol()).requestPreview(uDirectory.getPath(), new UCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap element) {
                    firstPhotoImageView.setImageBitmap(element);
                }

                @Override
                public void onFailure(String message) {
                }
            });
        }
    }
}
