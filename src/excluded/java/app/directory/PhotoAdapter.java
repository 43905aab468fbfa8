/*
 * Shows photo files in a RecyclerView, each with a checkbox and a preview loaded through one given
 * file system. Each bind cancels the holder's pending preview, restores the checkbox from
 * selectedFiles and starts a new request, which PhotoPreviewCallback fills into that holder.
 * Clearable receives the holder and file for check changes, and PhotoClickListener receives the
 * holder for clicks.
 */
package app.directory;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.utils.u_file_system.UCall;
import ru.dalmenix.search2.utils.u_file_system.UFile;
import ru.dalmenix.search2.utils.u_file_system.UFileSystem;

public final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final UFileSystem fileSystem;
    public final List<UFile> files;
    public final int spanCount;
    public final ScrollDeltas listener;
    /**
     * Holds the files chosen so far; contains uses the files' equals, so a file equal to a stored
     * one also shows as checked.
     */
    public final ArrayList selectedFiles = new ArrayList<>();

    public PhotoAdapter(UFileSystem fileSystem, List<UFile> files, int spanCount, ScrollDeltas listener) {
        this.fileSystem = fileSystem;
        this.files = files;
        this.spanCount = spanCount;
        this.listener = listener;

        // The list passed in is sorted in place in reverse ContentHelper order, so its indices
        // match adapter positions and the caller's list is reordered too.
        Collections.sort(files, Collections.reverseOrder(new ContentHelper()));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        final UFile file = files.get(position);
        final PhotoViewHolder holder = (PhotoViewHolder) rawHolder;
        final CheckBox checkBox = holder.checkBox;

        // Stops a preview still loading for the file this recycled holder showed before, so that
        // image cannot appear on the new file.
        if (holder.call != null) {
            holder.call.cancelCall();
        }

        // The listener is detached first, so restoring the checked state on a recycled checkbox
        // does not report a change for the wrong file.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selectedFiles.contains(file));
        checkBox.setOnCheckedChangeListener(new Clearable(holder, file));

        holder.itemView.setOnClickListener(new PhotoClickListener(holder));

        //Clear preview
        holder.preview.setImageBitmap(null);
        // The call is kept on the holder so the next bind can cancel it.
        holder.call = fileSystem.requestPreview(file.getPath(), new PhotoPreviewCallback(holder));
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;
        public final CheckBox checkBox;

        public UCall call;

        public PhotoViewHolder(ViewGroup parent) {
            super(com.google.android.material.datepicker.g_2.a(parent, R.layout.gallery_photo_selection_adapter_item,
                    parent, false));

            preview = itemView.findViewById(R.id.image_view);
            checkBox = itemView.findViewById(R.id.selected_image_checkbox);
        }
    }

}
