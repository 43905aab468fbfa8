/*
 * Shows processing results as cards. Successful ones are green, with the uploaded photo, its title
 * and its target album. Failed ones are red, with the error text and a local preview fetched from
 * the file system named by the file's own path protocol. Taps on the image or the description go
 * to the FileClickListener. notifyPhotoDataUpdated copies new photo info into the matching entry
 * and redraws only that row.
 */
package ru.dalmenix.search.activities.uplaod_photos;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.quanotro.u_file_system.UCall;
import org.quanotro.u_file_system.UCallback;
import org.quanotro.u_file_system.UFileSystemProvider;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.DynamicImageView;
import ru.dalmenix.structures.PhotoData;

class ProcessedFilesAdapter extends RecyclerView.Adapter {

    private final UFileSystemProvider uFileSystemProvider = ServiceLocator.getService(UFileSystemProvider.class);
    private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);

    /**
     * The caller's list, held by reference; notifyPhotoDataUpdated mutates its entries in place.
     */
    private final List<ProcessedFile> processedFiles;
    private final FileClickListener fileClickListener;

    public ProcessedFilesAdapter(List<ProcessedFile> processedFiles, FileClickListener fileClickListener) {
        this.processedFiles = processedFiles;
        this.fileClickListener = fileClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProcessedFile processedFile = processedFiles.get(position);
        ((FileHolder) holder).setFile(processedFile);
    }

    @Override
    public int getItemCount() {
        return processedFiles.size();
    }

    /**
     * Searches linearly by photo id and skips failed entries, whose photo data is null. Only the
     * first match is updated, and only its photoInfo is replaced, not the whole PhotoData. For
     * example, a match at the third entry calls notifyItemChanged(2). With no match, nothing is
     * notified.
     */
    public void notifyPhotoDataUpdated(PhotoData photoData) {
        int position = 0;
        for (ProcessedFile processedFile: processedFiles) {
            if (processedFile.getPhotoData() != null && processedFile.getPhotoData().id == photoData.id) {
                processedFile.getPhotoData().photoInfo = photoData.photoInfo;
                notifyItemChanged(position);
                return;
            }

            position++;
        }
    }

    private class FileHolder extends RecyclerView.ViewHolder {

        private final View itemContent;
        private final TextView errorContainsText;
        private final TextView errorMessageText;
        private final TextView uploadedContainsText;
        private final TextView uploadedTargetText;
        private final DynamicImageView uploadedImage;
        private final View descriptionEditView;
        private final TextView descriptionText;

        /**
         * Preview request, issued only for error cards.
         */
        private UCall currentCall;

        public FileHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_uploaded_file_defs_adapter_item, parent, false));

            itemContent = itemView.findViewById(R.id.item_content);
            errorContainsText = itemView.findViewById(R.id.error_contains_text);
            errorMessageText = itemView.findViewById(R.id.error_message_text);
            uploadedContainsText = itemView.findViewById(R.id.uploaded_contains_text);
            uploadedTargetText = itemView.findViewById(R.id.uploaded_target_text);
            uploadedImage = itemView.findViewById(R.id.uploaded_image);
            descriptionEditView = itemView.findViewById(R.id.description_edit_view);
            descriptionText = itemView.findViewById(R.id.description_text);
        }

        public void setFile(ProcessedFile processedFile) {
            // Holders are reused, so a preview still pending from the previous binding is
            // cancelled before rebinding.
            if (currentCall != null) { currentCall.cancelCall(); }

            itemContent.setBackgroundResource(processedFile.hasError() ?
                    R.drawable.item_background_red_with_rounding :
                    R.drawable.item_background_green_with_rounding
            );

            errorContainsText.setVisibility(processedFile.hasError() ? View.VISIBLE : View.GONE);
            errorMessageText.setVisibility(processedFile.hasError() ? View.VISIBLE : View.GONE);
            uploadedContainsText.setVisibility(processedFile.hasError() ? View.GONE : View.VISIBLE);
            uploadedTargetText.setVisibility(processedFile.hasError() ? View.GONE : View.VISIBLE);

            // Editing the description is offered only on success cards.
            descriptionEditView.setVisibility(processedFile.hasError() ? View.GONE : View.VISIBLE);
            descriptionEditView.setOnClickListener(view -> fileClickListener.onTitleClicked(processedFile));

            if (!processedFile.hasError()) {
                PhotoData photoData = processedFile.getPhotoData();

                // Falls back to a default string when the title is null or empty.
                descriptionText.setText(strOr(photoData.photoInfo.title, itemView.getContext().getString(R.string.edit_uploaded_file_defs_adapter_description)));
                // Shows the album title when the photo belongs to an album, otherwise a default
                // target text.
                if (photoData.isInAlbum()) {
                    uploadedTargetText.setText(photoData.photoAlbumData.photoAlbumInfo.title);
                } else {
                    uploadedTargetText.setText(R.string.edit_uploaded_file_defs_adapter_target);
                }

                // Success cards load the remote photo's small variant through ImageLoader, not
                // from the local file system.
                imageLoader.loadImageToTarget(uploadedImage, photoData.photoInfo.photo.toSmall());
                uploadedImage.setOnClickListener(view -> fileClickListener.onImageClicked(processedFile));
            } else {
                errorMessageText.setText(processedFile.getError());
                // Cleared because a recycled holder may still carry the click listener from a
                // success card.
                uploadedImage.setOnClickListener(null);

                // The file system is resolved for each file from its path's protocol rather than
                // passed in, so results from different file systems can share one list.
                currentCall = uFileSystemProvider.getFileSystem(processedFile.getuFile().getPath().getProtocol()).requestPreview(processedFile.getuFile().getPath(), new UCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap data) {
                        uploadedImage.setData(data);
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failed preview clears the image, so the recycled cell does not keep an
                        // old picture.
                        uploadedImage.setData((Bitmap) null);
                    }
                });
            }
        }

        /**
         * Returns str unless it is null or empty, in which case it returns or.
         */
        private String strOr(String str, String or) {
            if (str != null && !str.isEmpty()) {
                return str;
            }

            return or;
        }
    }

    public interface FileClickListener {
        void onImageClicked(ProcessedFile processedFile);
        void onTitleClicked(ProcessedFile processedFile);
    }
}
