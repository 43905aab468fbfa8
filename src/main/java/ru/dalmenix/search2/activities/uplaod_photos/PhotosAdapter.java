/*
 * Lists photo files newest first, each with a checkbox, and keeps the user's selection capped at
 * maxCount. Checkbox changes update selectedFiles and report the new size to an
 * OnSelectionCountListener. A tap on the row toggles the same checkbox. Previews are loaded
 * asynchronously from the single file system given to the constructor. The caller reads the final
 * selection through getSelectedFilesList.
 */
package ru.dalmenix.search2.activities.uplaod_photos;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import resources.AttrIds;
import resources.LayoutRes2;
import resources.ResourceIds2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.dalmenix.search2.utils.u_file_system.UCall;
import ru.dalmenix.search2.utils.u_file_system.UCallback;
import ru.dalmenix.search2.utils.u_file_system.UFile;
import ru.dalmenix.search2.utils.u_file_system.UFileSystem;

/**
 * Адаптер для списка фото
 */
class PhotosAdapter extends RecyclerView.Adapter {

    // Максимальное количество
    private final int maxCount;
    // Список файлов
    private final List<UFile> files;
    private final OnSelectionCountListener listener;
    private final UFileSystem fileSystem;
    /**
     * Kept in selection order, not list order; bind uses it to restore checkbox state on recycled
     * rows.
     */
    private final List<UFile> selectedFiles = new ArrayList<>();

    /**
     * Конструктор
     *
     * @param fileSystem файловая система, к которой относятся файлы
     * @param files      список файлов
     */
    public PhotosAdapter(UFileSystem fileSystem, List<UFile> files, int maxCount, OnSelectionCountListener listener) {
        this.fileSystem = fileSystem;
        this.files = files;
        this.maxCount = maxCount;
        this.listener = listener;
        // Sorts the caller's list in place. The comparator orders by timestamp ascending and
        // reverseOrder flips it, so timestamps 100, 300, 200 become 300, 200, 100. Returning only
        // the sign avoids casting the long difference to int, which could lose the sign.
        Collections.sort(files, Collections.<UFile>reverseOrder((photo1, photo2) -> {
            long thumbnailAddedDelta = photo1.getTimeStamp() - photo2.getTimeStamp();
            if (thumbnailAddedDelta < 0) {
                return -1;
            }
            if (thumbnailAddedDelta > 0) {
                return 1;
            }
            return 0;
        }));
    }

    public List<UFile> getSelectedFilesList() {
        // Returns the live list, so later selection changes show up in it.
        return selectedFiles;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UFile item = files.get(position);
         ((PhotoViewHolder) holder).bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(parent);
    }


    private class PhotoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final CheckBox checkBox;
        private UCall loadCall;

        public PhotoViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_photo, parent, false));
            this.image = itemView.findViewById(ResourceIds2.image);
            this.checkBox = itemView.findViewById(ResourceIds2.check_box);
        }

        private void onItemChecked(UFile file, CompoundButton buttonView, boolean isChecked) {
            // Refuses a new check once the limit is reached. With maxCount 3 and three already
            // selected, a fourth check is undone. Undoing it re-enters this method with isChecked
            // false; remove finds nothing, and the listener is told the count is still 3.
            if (isChecked && selectedFiles.size() >= maxCount) {
                buttonView.setChecked(false);
                return;
            }
            if (isChecked) {
                selectedFiles.add(file);
            } else {
                selectedFiles.remove(file);
            }
            listener.onSelectionCountChanged(selectedFiles.size());
        }

        private void onItemClicked(View view) {
            // Toggling goes through the checkbox listener, so row taps and box taps share one
            // path.
            checkBox.toggle();
        }

        public void bind(final UFile file) {
            if (loadCall != null) {
                //Отменяем загрузку фото, если выше подгрузили другой файл
                loadCall.cancelCall();
            }

            // The listener is detached first. Otherwise, restoring the state on a recycled view
            // would fire onItemChecked for the wrong file and change the selection.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(selectedFiles.contains(file));
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onItemChecked(file, buttonView, isChecked);
            });
            itemView.setOnClickListener(this::onItemClicked);

            // Cleared so the old photo does not linger until the new preview arrives.
            image.setImageBitmap(null);
            loadCall = fileSystem.requestPreview(file.getPath(), new UCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap data) {
                    // The fade-in runs only when a bitmap actually arrives, not when the image is
                    // cleared.
                    Animation animation = AnimationUtils.loadAnimation(image.getContext(), AttrIds.fade_in);
                    image.startAnimation(animation);
                    image.setImageBitmap(data);
                }

                @Override
                public void onFailure(String reason) {
                    // A failed load leaves the row empty.
                    image.setImageBitmap(null);
                }
            });
        }
    }

    /**
     * Получает изменения количества выбранных фото
     */
    public interface OnSelectionCountListener {
        void onSelectionCountChanged(int count);
    }
}
