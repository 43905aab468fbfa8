/*
 * Shows a list of directories as RecyclerView rows, each with the directory's name, its file count
 * and a preview image. Each bind first cancels the holder's earlier preview request and clears its
 * image. It then asks the file system that matches the path's protocol for a new preview, which
 * FolderPreviewCallback writes into that same holder. A click on a row goes to
 * FolderClickListener, which reads this adapter's listener to reach the picker fragment.
 */
package app.directory;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.utils.u_file_system.UCall;
import ru.dalmenix.search2.utils.u_file_system.UDirectory;
import ru.dalmenix.search2.utils.u_file_system.UFileSystem;
import ru.dalmenix.search2.utils.u_file_system.UFileSystemProvider;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import selection.SelectionListener;

public final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SelectionListener listener;
    public final List<UDirectory> directories;
    public final UFileSystemProvider fileSystemProvider;

    public FolderAdapter(List<UDirectory> directories, SelectionListener listener) {
        // Looked up once per adapter through ServiceLocator; every bind then picks a file system
        // from it by the path's protocol.
        fileSystemProvider = (UFileSystemProvider) ServiceLocator.getService(UFileSystemProvider.class);
        this.directories = directories;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return directories.size();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        final UDirectory udir = directories.get(position);
        final FolderViewHolder holder = (FolderViewHolder) rawHolder;

        // A recycled holder may still have a pending request for the directory it showed before;
        // cancelling it stops a late bitmap from landing on this row.
        if (holder.call != null) {
            holder.call.cancelCall();
        }

        // Cleared before the new request, so the old directory's picture is not shown while the
        // new preview loads, nor kept if that request fails.
        holder.firstPhoto.setImageBitmap(null);
        holder.nameText.setText(udir.getName());
        holder.countText.setText(String.valueOf(udir.getFilesCount()));

        UFileSystem fileSystem = fileSystemProvider.getFileSystem(udir.getPath().getProtocol());
        // The returned call is kept on the holder so the next bind of this holder can cancel it.
        holder.call = fileSystem.requestPreview(
                udir.getPath(),
                new FolderPreviewCallback(holder)
        );

        // A new listener is made on each bind, so a click always reports the directory now shown
        // in this row.
        holder.itemView.setOnClickListener(new FolderClickListener(this, udir));
    }

    public final class FolderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView firstPhoto;
        public final TextView nameText;
        public final TextView countText;

        /**
         * Replaced on every bind and cancelled at the start of the next one.
         */
        public UCall call;

        public FolderViewHolder(ViewGroup parent) {
            super(com.google.android.material.datepicker.g_2.a(parent, R.layout.select_photos_folder_adapter_item,
                    parent, false));
            firstPhoto = itemView.findViewById(R.id.first_photo_image_view);
            nameText = itemView.findViewById(R.id.name_text);
            countText = itemView.findViewById(R.id.count_text);
        }
    }
}
