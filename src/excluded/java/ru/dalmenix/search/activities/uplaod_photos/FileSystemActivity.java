/*
 * Lets the user pick files from the file system named by the protocol extra, shown in a
 * three-column grid, and returns the picked files to the caller. Each onResume loads either the
 * first directory the file system lists or the remembered directory. Every loaded file list builds
 * a fresh FileSystemAdapter, whose selection changes call back into updateViewsDependsSelection to
 * redraw the header and upload button. Only the latest request is kept in currentCall, and onPause
 * cancels it. Upload returns the protocol and the selected files with RESULT_OK.
 */
package ru.dalmenix.search.activities.uplaod_photos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import org.quanotro.u_file_system.UCall;
import org.quanotro.u_file_system.UCallback;
import org.quanotro.u_file_system.UDirectory;
import org.quanotro.u_file_system.UFile;
import org.quanotro.u_file_system.UFileSystem;
import org.quanotro.u_file_system.UFileSystemProvider;
import org.quanotro.u_file_system.UPath;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.main.MainActivity;
import ru.dalmenix.search.services.TransitionManager;

public class FileSystemActivity extends MainActivity implements SelectDirectoryDialog.OnSelectedDirectoryListener {

    /**
     * Keys shared with callers: the launching intent carries the protocol and an optional
     * selection limit, and the result intent carries the protocol and the selected file list.
     */
    public static final String PROTOCOL_EXTRA = "PROTOCOL_EXTRA";
    public static final String MAX_SELECTED_COUNT = "MAX_SELECTED_COUNT";
    public static final String FILE_LIST_EXTRA = "FILE_LIST_EXTRA";
    /**
     * Used only in this activity's saved-state bundle, to restore the last directory after
     * recreation.
     */
    private static final String CURRENT_DIRECTORY_EXTRA = "CURRENT_DIRECTORY_EXTRA";

    private final TransitionManager transitionManager = ServiceLocator.getService(TransitionManager.class);
    private final UFileSystemProvider uFileSystemProvider = ServiceLocator.getService(UFileSystemProvider.class);

    private String protocol;
    private int maxSelectedCount;
    private UFileSystem uFileSystem;
    /**
     * Each new listing request overwrites this, so onPause can cancel only the most recent one.
     */
    private UCall currentCall;
    private FileSystemAdapter fileSystemAdapter;
    private UDirectory currentDirectory;

    private TextView directoryText;
    private View dropdownView;
    private RecyclerView photosRecycler;
    private View uploadPhotosButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_photo_selection_activity);

        mainToolbar().setTitle(R.string.gallery_photo_selection_activity_title);
        mainToolbar().setMenuButtonAsBack(true);

        protocol = getIntent().getStringExtra(PROTOCOL_EXTRA);
        // When the extra is missing, the limit defaults to 999999.
        maxSelectedCount = getIntent().getIntExtra(MAX_SELECTED_COUNT, 999999);
        uFileSystem = uFileSystemProvider.getFileSystem(protocol);

        directoryText = findViewById(R.id.all_photos_text);
        dropdownView = findViewById(R.id.triangle_bottom_arrow_view);
        photosRecycler = findViewById(R.id.photos_recycler);
        photosRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        photosRecycler.addItemDecoration(new GalleryGridDecoration());
        uploadPhotosButton = findViewById(R.id.upload_photos_button);
        // Stays disabled until a listing has loaded and at least one file is selected.
        uploadPhotosButton.setEnabled(false);
        uploadPhotosButton.setOnClickListener(view -> onUploadPhotosClicked());
        findViewById(R.id.all_photos_view).setOnClickListener(view -> onSelectDirectoryClicked());

        // Only the directory is restored. The adapter, and with it the selection, is rebuilt by
        // the reload in onResume, so after recreation the selection starts empty.
        if (savedInstanceState != null) {
            currentDirectory = (UDirectory) savedInstanceState.getSerializable(CURRENT_DIRECTORY_EXTRA);
        }

        updateViewsDependsSelection();
    }

    /**
     * Picks one of three states. With no adapter or no directory it shows loading. With nothing
     * selected it shows name and file count, so a directory Photos holding 42 files reads "Photos
     * (42)", and the dropdown is visible. With a selection it shows the count and enables upload.
     */
    private void updateViewsDependsSelection() {
        if (fileSystemAdapter == null || currentDirectory == null) {
            directoryText.setText(R.string.gallery_photo_selection_loading_text);
            dropdownView.setVisibility(View.GONE);
            uploadPhotosButton.setEnabled(false);
            return;
        }

        int selectedCount = fileSystemAdapter.getSelectedFiles().size();
        if (selectedCount == 0) {
            directoryText.setText(String.format("%s (%d)", currentDirectory.getName(), currentDirectory.getFilesCount()));
            dropdownView.setVisibility(View.VISIBLE);
            uploadPhotosButton.setEnabled(false);
        } else {
            // The resource string is used as a format pattern, so it must hold one integer
            // placeholder for the count.
            directoryText.setText(String.format(getString(R.string.gallery_photo_selection_count), selectedCount));
            dropdownView.setVisibility(View.GONE);
            uploadPhotosButton.setEnabled(true);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentDirectory != null) { outState.putSerializable(CURRENT_DIRECTORY_EXTRA, currentDirectory); }
    }

    /**
     * Ignored while any file is selected, because loading another directory replaces the adapter
     * and would drop the selection.
     */
    private void onSelectDirectoryClicked() {
        if (fileSystemAdapter != null && fileSystemAdapter.getSelectedFiles().size() > 0) {
            return;
        }

        Bundle arguments = new Bundle();
        arguments.putString(PROTOCOL_EXTRA, protocol);

        SelectDirectoryDialog dialog = new SelectDirectoryDialog();
        dialog.setArguments(arguments);
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onSelectedDirectory(UDirectory uDirectory) {
        // Set before the listing arrives, so onResume and the header already use the new
        // directory.
        currentDirectory = uDirectory;
        requestFileListFromDirectory(uDirectory.getPath());
    }

    private void onUploadPhotosClicked() {
        Intent data = new Intent();
        data.putExtra(PROTOCOL_EXTRA, protocol);
        // Passes the adapter's live list, cast to Serializable; FileSystemAdapter backs it with an
        // ArrayList. The button only becomes enabled once an adapter exists.
        data.putExtra(FILE_LIST_EXTRA, (Serializable) fileSystemAdapter.getSelectedFiles());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not just the first. The first visit asks for the directory list
        // and then lists the first directory in it.
        if (currentDirectory == null) { requestFileListFromFirstDirectory(); }
        else { requestFileListFromDirectory(currentDirectory.getPath()); }

        updateViewsDependsSelection();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a pending listing from updating views while paused; onResume issues a fresh
        // request.
        if (currentCall != null) { currentCall.cancelCall(); }
    }

    private void requestFileListFromFirstDirectory() {
        setProgressFrameVisibility(true);
        // On success this chains a second request, for the first directory's files, which replaces
        // currentCall. An empty directory list only shows a toast, and the header stays in its
        // loading state.
        currentCall = uFileSystem.requestDirectoryList(new TaborUCallback<List<UDirectory>>() {
            @Override
            public void onSuccess(List<UDirectory> data) {
                setProgressFrameVisibility(false);
                if (!data.isEmpty()) {
                    currentDirectory = data.get(0);
                    requestFileListFromDirectory(data.get(0).getPath());
                } else {
                    Toast.makeText(FileSystemActivity.this, R.string.file_system_activity_directory_list_empty, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void requestFileListFromDirectory(UPath path) {
        setProgressFrameVisibility(true);
        currentCall = uFileSystem.requestFileList(path, new TaborUCallback<List<UFile>>() {
            @Override
            public void onSuccess(List<UFile> data) {
                setProgressFrameVisibility(false);
                setFileList(data);
                // The adapter is replaced even when the list is empty, which clears the previous
                // grid.
                if (data.isEmpty()) {
                    Toast.makeText(FileSystemActivity.this, R.string.file_system_activity_directory_is_empty, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setFileList(List<UFile> fileList) {
        // A new adapter per listing discards any earlier selection. The listener ignores the count
        // it receives and recomputes the header from the adapter.
        fileSystemAdapter = new FileSystemAdapter(uFileSystem, fileList, maxSelectedCount, selectedCount -> updateViewsDependsSelection());
        photosRecycler.setAdapter(fileSystemAdapter);
        // The call that follows settles the final state: with nothing selected, it disables the
        // button again.
        uploadPhotosButton.setEnabled(true);
        updateViewsDependsSelection();
    }

    /**
     * Failure handling shared by both listing requests: it opens the error message screen and
     * hides progress, so subclasses supply only onSuccess.
     */
    private abstract class TaborUCallback<Data> implements UCallback<Data> {
        @Override
        public void onFailure(String text) {
            transitionManager.openMessageError(FileSystemActivity.this, text);
            setProgressFrameVisibility(false);
        }
    }
}
