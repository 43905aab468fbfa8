/*
 * Shows photo folders as rows with the folder name, its file count and a preview image, and
 * reports a tapped folder to an OnFolderClickListener. The directory list is held by reference,
 * not copied, so changes to it only appear after the usual RecyclerView notify calls. Each row
 * loads its preview asynchronously from the file system that matches that folder path's protocol.
 * Because the lookup is per folder, one list can mix folders from different file systems.
 */
package ru.dalmenix.search2.activities.uplaod_photos;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutRes2;
import resources.ResourceIds2;

import java.util.List;

import ru.dalmenix.search2.utils.u_file_system.UCall;
import ru.dalmenix.search2.utils.u_file_system.UCallback;
import ru.dalmenix.search2.utils.u_file_system.UDirectory;
import ru.dalmenix.search2.utils.u_file_system.UFileSystemProvider;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

/**
 * Адаптер диалового окна выбора папки из списка
 */
class FoldersAdapter extends RecyclerView.Adapter {

    // Список папок
    private final List<UDirectory> directories;
    private final OnFolderClickListener listener;
    /**
     * Resolved once per adapter through the service locator; a file system is then chosen from it
     * for each folder.
     */
    private final UFileSystemProvider fileSystemProvider = ServiceLocator.getService(UFileSystemProvider.class);

    /**
     * Конструктор
     *
     * @param directories список папок
     * @param listener    обработчик выбора папки
     */
    public FoldersAdapter(List<UDirectory> directories, OnFolderClickListener listener) {
        this.directories = directories;
        this.listener = listener;
    }

    /**
     * The clicked view is ignored; only the folder is passed to the listener.
     */
    private void onFolderClick(UDirectory directory, View view) {
        listener.onFolderSelected(directory);
    }

    @Override
    public int getItemCount() {
        return directories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UDirectory item = directories.get(position);
        ((FolderViewHolder) holder).bind(item);
        // The listener is set on every bind, so a recycled row reports the folder it now shows,
        // not the one it held before.
        holder.itemView.setOnClickListener((view) -> {
            onFolderClick(item, view);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(parent);
    }

    /**
     * Интерфейс выбора папки
     */
    public interface OnFolderClickListener {
        /**
         * Выбрана данная папка
         *
         * @param directory опиание папки
         */
        void onFolderSelected(UDirectory directory);
    }


    /**
     * ViewHolder для папки
     */
    private class FolderViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbnail;
        private final TextView nameView;
        private final TextView countView;
        /**
         * The pending preview request of the folder this holder last bound, kept so that the next
         * bind can cancel it.
         */
        private UCall loadCall;

        public FolderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.i_image_folder, parent, false));
            this.thumbnail = itemView.findViewById(ResourceIds2.thumbnail);
            this.nameView = itemView.findViewById(ResourceIds2.name);
            this.countView = itemView.findViewById(ResourceIds2.count);
        }

        public void bind(UDirectory directory) {
            if (loadCall != null) {
                //Отменяем загрузку превью, если выше подгрузили другой файл
                loadCall.cancelCall();
            }

            // Cleared first so the previous folder's picture does not show while the new preview
            // loads.
            thumbnail.setImageBitmap(null);
            nameView.setText(directory.getName());
            countView.setText(String.valueOf(directory.getFilesCount()));
            // The returned UCall is stored so a later rebind of this holder can cancel it.
            loadCall = fileSystemProvider.getFileSystem(directory.getPath().getProtocol())
                    .requestPreview(directory.getPath(), new UCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap data) {
                            thumbnail.setImageBitmap(data);
                        }

                        @Override
                        public void onFailure(String reason) {

                        }
                    });
        }
    }
}
