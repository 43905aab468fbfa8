/*
 * Binds files to grid cells, each showing a preview loaded asynchronously and a checkbox, and
 * keeps the selection in its own list. The constructor sorts the caller's list in place, newest
 * first. Each checkbox change adds or removes the file from selectedFiles, respects
 * maxSelectedCount, and reports the new size to the listener. The activity reads the same list
 * through getSelectedFiles.
 */
package ru.dalmenix.search.activities.uplaod_photos;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.quanotro.u_file_system.UCall;
import org.quanotro.u_file_system.UCallback;
import org.quanotro.u_file_system.UFile;
import org.quanotro.u_file_system.UFileSystem;

import ru.dalmenix.search.R;

class FileSystemAdapter extends RecyclerView.Adapter {

    private final UFileSystem uFileSystem;
    private final List<UFile> uFiles;
    private final int maxSelectedCount;
    private final OnSelectionChangeListener onSelectionChangeListener;

    private final List<UFile> selectedFiles = new ArrayList<>();

    public FileSystemAdapter(UFileSystem uFileSystem, List<UFile> uFiles, int maxSelectedCount, OnSelectionChangeListener onSelectionChangeListener) {
        this.uFileSystem = uFileSystem;
        this.uFiles = uFiles;
        this.maxSelectedCount = maxSelectedCount;
        this.onSelectionChangeListener = onSelectionChangeListener;

        // Reversing an ascending timestamp comparison gives newest first. The sign of the long
        // difference is mapped to -1, 0 or 1 rather than cast to int. For example, timestamps 100,
        // 300, 200 end up ordered 300, 200, 100.
        Collections.sort(uFiles, Collections.reverseOrder((o1, o2) -> {
            long diff = o1.getTimeStamp() - o2.getTimeStamp();
            return diff < 0L ? -1 : diff > 0L ? 1 : 0;
        }));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileHandler(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UFile uFile = uFiles.get(position);
        ((FileHandler) holder).setFile(uFile);
    }

    @Override
    public int getItemCount() {
        return uFiles.size();
    }

    /**
     * Returns the live list rather than a copy, so callers see later selection changes.
     */
    public List<UFile> getSelectedFiles() {
        return selectedFiles;
    }

    private class FileHandler extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final CheckBox selectedImageCheckBox;
        private UCall currentCall;

        public FileHandler(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_photo_selection_adapter_item, parent, false));

            imageView = itemView.findViewById(R.id.image_view);
            selectedImageCheckBox = itemView.findViewById(R.id.selected_image_checkbox);
        }

        public void setFile(UFile uFile) {
            // Holders are recycled, so the preview request for the previously bound file is
            // cancelled to stop a late bitmap from landing in this cell.
            if (currentCall != null) { currentCall.cancelCall(); }

            // The listener is cleared first, so restoring the checked state below does not fire
            // the listener bound for the previous file.
            selectedImageCheckBox.setOnCheckedChangeListener(null);
            selectedImageCheckBox.setChecked(selectedFiles.contains(uFile));
            selectedImageCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // At the limit, a new check is reverted. The reverting setChecked(false) re-enters
                // this listener with isChecked false. It then removes a file that is not in the
                // list and reports the unchanged count.
                if (isChecked && selectedFiles.size() >= maxSelectedCount) {
                    buttonView.setChecked(false);
                    return;
                }

                if (isChecked) { selectedFiles.add(uFile); } else { selectedFiles.remove(uFile); }
                onSelectionChangeListener.onSelectionChanged(selectedFiles.size());
            });
            // Tapping anywhere on the cell goes through the same checkbox listener.
            itemView.setOnClickListener(view -> selectedImageCheckBox.toggle());

            // Cleared so the recycled cell does not show the previous file's image while the new
            // preview loads.
            imageView.setImageBitmap(null);
            currentCall = uFileSystem.requestPreview(uFile.getPath(), new UCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap data) {
                    Animation animation = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.image_fade_in);
                    imageView.startAnimation(animation);
                    imageView.setImageBitmap(data);
                }

                @Override
                public void onFailure(String error) {
                    imageView.setImageBitmap(null);
                }
            });
        }
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(int selectedCount);
    }
}
