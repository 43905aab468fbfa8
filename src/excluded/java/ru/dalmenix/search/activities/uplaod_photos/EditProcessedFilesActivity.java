/*
 * Adds photos to an album from the device, the camera or two social-network file systems, shows
 * the processed results in a two-column grid, and lets the user edit each photo's title or image.
 * Every source is a chain of startActivityForResult steps. A button first authorizes a file-system
 * client, and an OK result opens FileSystemActivity to pick files. The picked UFiles then go to
 * UploadProcessActivity together with albumId, and the ProcessedFile list it returns is appended
 * to processedFiles. onActivityResult is the single dispatcher for every request code, so the
 * codes must stay distinct. processedFiles and captureFile are written to the instance state, so
 * both survive activity recreation.
 */
package ru.dalmenix.search.activities.uplaod_photos;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.quanotro.u_file_system.UAndroidFileSystem;
import org.quanotro.u_file_system.UFile;
import org.quanotro.u_file_system.UFileSystemProvider;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.commands.photos.PutPhotoTitleCommand;
import ru.dalmenix.search.R;
import ru.dalmenix.search.activities.input_dialog.InputDialog;
import ru.dalmenix.search.activities.main.MainActivity;
import ru.dalmenix.search.adapters.DefaultCallbackWithError;
import ru.dalmenix.search2.activities.permissions.PhotoCameraPermissionActivity;
import ru.dalmenix.structures.PhotoData;

public class EditProcessedFilesActivity extends MainActivity implements InputDialog.OnInputTextListener {

    /**
     * Shared by all three file-system pickers, since their results are handled the same way.
     */
    private static final int SELECT_PHOTOS_REQUEST = 1;
    private static final int PROCESS_PHOTOS_REQUEST = 2;
    private static final int EDIT_PHOTO_REQUEST = 255;

    private final UFileSystemProvider uFileSystemProvider = ServiceLocator.getService(UFileSystemProvider.class);

    private RecyclerView processedRecycler;
    private List<ProcessedFile> processedFiles;
    private long albumId;

    public static final String PROCESSED_FILES_EXTRA = "PROCESSED_FILES_EXTRA";
    public static final String ALBUM_ID_EXTRA = "ALBUM_ID_EXTRA";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_uploaded_file_defs_activity);

        mainToolbar().setMenuButtonAsBack(true);
        mainToolbar().setTitle(R.string.edit_uploaded_file_defs_activity_title);

        findViewById(R.id.select_photo_button).setOnClickListener(v -> onSelectPhotosClicked());
        findViewById(R.id.capture_photo_button).setOnClickListener(v -> onCapturePhotoClicked());
        findViewById(R.id.vkontakte_button).setOnClickListener(v -> onVkontakteClicked());
        findViewById(R.id.odnoklassniki_button).setOnClickListener(v -> onOdnoklassnikiClicked());

        // Defaults to 0 when the extra is absent; here the value is only forwarded to
        // UploadProcessActivity.
        albumId = getIntent().getLongExtra(ALBUM_ID_EXTRA, 0);

        processedRecycler = findViewById(R.id.uploaded_file_defs_list);
        processedRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        // Restored state takes priority. The intent's list is used only on first creation, or when
        // no list was saved.
        if (savedInstanceState != null) {
            processedFiles = (List) savedInstanceState.getSerializable(PROCESSED_FILES_EXTRA);
            captureFile = (File) savedInstanceState.getSerializable(CAPTURE_FILE_EXTRA);
        }
        if (processedFiles == null) processedFiles = (List<ProcessedFile>) getIntent().getSerializableExtra(PROCESSED_FILES_EXTRA);
        processedRecycler.setAdapter(new ProcessedFilesAdapter(processedFiles, new EditFileListener()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(PROCESSED_FILES_EXTRA, (Serializable) processedFiles);
        // captureFile is set just before the camera app opens. Saving it lets
        // CAPTURE_PHOTO_REQUEST still find the photo if the activity is rebuilt while the camera
        // runs.
        if (captureFile != null) outState.putSerializable(CAPTURE_FILE_EXTRA, captureFile);
    }

    private static final int SELECT_PHOTOS_AUTHORIZE_REQUEST = 4;
    private static final int CAPTURE_PHOTOS_AUTHORIZE_REQUEST = 5;
    private static final int VKONTAKTE_AUTHORIZE_REQUEST = 6;
    private static final int ODNOKLASSNIKI_AUTHORIZE_REQUEST = 7;
    private void onSelectPhotosClicked() {
        // The outcome arrives in onActivityResult under SELECT_PHOTOS_AUTHORIZE_REQUEST, and only
        // RESULT_OK goes on to open the picker.
        uFileSystemProvider.getFileSystem("android_fs").authorizeClient(this, SELECT_PHOTOS_AUTHORIZE_REQUEST);
    }

    private void onSelectPhotosAuthorized() {
        Intent intent = new Intent(this, FileSystemActivity.class);
        // Passes the same file-system name that was just used for authorization.
        intent.putExtra("PROTOCOL_EXTRA", "android_fs");
        startActivityForResult(intent, SELECT_PHOTOS_REQUEST);
    }

    private void onVkontakteClicked() {
        uFileSystemProvider.getFileSystem("vkontakte_fs").authorizeClient(this, VKONTAKTE_AUTHORIZE_REQUEST);
    }

    private void onVkontakteAuthorized() {
        Intent intent = new Intent(this, FileSystemActivity.class);
        intent.putExtra("PROTOCOL_EXTRA", "vkontakte_fs");
        startActivityForResult(intent, SELECT_PHOTOS_REQUEST);
    }

    private void onOdnoklassnikiClicked() {
        uFileSystemProvider.getFileSystem("odnoklassniki_fs").authorizeClient(this, ODNOKLASSNIKI_AUTHORIZE_REQUEST);
    }

    private void onOdnoklassnikiAuthorized() {
        Intent intent = new Intent(this, FileSystemActivity.class);
        intent.putExtra("PROTOCOL_EXTRA", "odnoklassniki_fs");
        startActivityForResult(intent, SELECT_PHOTOS_REQUEST);
    }

    private static final int CAPTURE_PHOTO_REQUEST = 3;
    private static final String CAPTURE_FILE_EXTRA = "CAPTURE_FILE_EXTRA";
    private File captureFile;
    private static final int CAMERA_PERMISSION_REQUEST = 8;
    private void onCapturePhotoClicked() {
        // The camera chain has three steps: the permission activity (CAMERA_PERMISSION_REQUEST),
        // android_fs authorization (CAPTURE_PHOTOS_AUTHORIZE_REQUEST), and then the camera itself
        // (CAPTURE_PHOTO_REQUEST). Each step runs only after the previous one returns RESULT_OK.
        startActivityForResult(new Intent(this, PhotoCameraPermissionActivity.class), CAMERA_PERMISSION_REQUEST);
    }

    private void onCameraAuthorized() {
        uFileSystemProvider.getFileSystem("android_fs").authorizeClient(this, CAPTURE_PHOTOS_AUTHORIZE_REQUEST);
    }

    private void onCapturePhotoAuthorized() {
        // Becomes null when the capture file can't be created; in that case CapturePhotoController
        // starts no camera.
        captureFile = CapturePhotoController.openCapturePhotoActivity(this, CAPTURE_PHOTO_REQUEST);
    }

    private void onSelectedPhotos(List<UFile> selectedPhotos) {
        Intent uploadIntent = new Intent(this, UploadProcessActivity.class);
        uploadIntent.putExtra("ALBUM_ID_EXTRA", albumId);
        uploadIntent.putExtra("FILE_LIST_EXTRA", (Serializable) selectedPhotos);
        startActivityForResult(uploadIntent, PROCESS_PHOTOS_REQUEST);
    }

    private void onProcessedPhotos(List<ProcessedFile> processedFiles) {
        // Appends to the existing list, then installs a new adapter over it instead of notifying
        // the old adapter.
        this.processedFiles.addAll(processedFiles);
        processedRecycler.setAdapter(new ProcessedFilesAdapter(this.processedFiles, new EditFileListener()));
    }

    /**
     * Relies on the recycler holding a ProcessedFilesAdapter, which onCreate and onProcessedPhotos
     * both install.
     */
    private void onEditedPhoto(PhotoData photoData) {
        ((ProcessedFilesAdapter) processedRecycler.getAdapter()).notifyPhotoDataUpdated(photoData);
    }

    @Override
    public void onInputText(InputDialog dialog, Bundle data, final String text) {
        // The dialog bundle reuses PROCESSED_FILES_EXTRA as the key for a single ProcessedFile,
        // put there by EditFileListener.onTitleClicked.
        final ProcessedFile file = (ProcessedFile) data.getSerializable(PROCESSED_FILES_EXTRA);
        PutPhotoTitleCommand command = new PutPhotoTitleCommand(file.getPhotoData().id,
                file.getPhotoData().photoAlbumData.id, text);
        requestCommand(command, true, new DefaultCallbackWithError(this) {
            @Override
            public void onSuccess() {
                // The title changes locally only after the server accepts it; the adapter is then
                // told to redraw that photo.
                file.getPhotoData().photoInfo.title = text;
                ((ProcessedFilesAdapter) processedRecycler.getAdapter()).notifyPhotoDataUpdated(file.getPhotoData());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed step, including a refused permission or authorization, ends its
        // chain here without a message.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case SELECT_PHOTOS_REQUEST: {
                List<UFile> selectedPhotos = (List<UFile>) data.getSerializableExtra("FILE_LIST_EXTRA");
                onSelectedPhotos(selectedPhotos);
                break;
            }

            case CAPTURE_PHOTO_REQUEST: {
                // The camera wrote into captureFile, so that file is wrapped as a UFile and sent
                // down the same upload path as picked files.
                UAndroidFileSystem androidFileSystem = ServiceLocator.getService(UAndroidFileSystem.class);
                List<UFile> capturedPhotos = new ArrayList<>();
                capturedPhotos.add(androidFileSystem.createUFile(captureFile));
                onSelectedPhotos(capturedPhotos);
                break;
            }

            case PROCESS_PHOTOS_REQUEST: {
                List<ProcessedFile> processedPhotos = (List<ProcessedFile>) data.getSerializableExtra("PROCESSED_FILES_EXTRA");
                onProcessedPhotos(processedPhotos);
                break;
            }

            case SELECT_PHOTOS_AUTHORIZE_REQUEST: {
                onSelectPhotosAuthorized();
                break;
            }

            case VKONTAKTE_AUTHORIZE_REQUEST: {
                onVkontakteAuthorized();
                break;
            }

            case ODNOKLASSNIKI_AUTHORIZE_REQUEST: {
                onOdnoklassnikiAuthorized();
                break;
            }

            case CAPTURE_PHOTOS_AUTHORIZE_REQUEST:
                onCapturePhotoAuthorized();
                break;

            case EDIT_PHOTO_REQUEST:
                // EditPhotoActivity returns its updated PhotoData under its own extra key, and the
                // grid redraws that photo.
                PhotoData photoData = (PhotoData) data.getSerializableExtra(EditPhotoActivity.PHOTO_DATA_EXTRA);
                onEditedPhoto(photoData);
                break;

            case CAMERA_PERMISSION_REQUEST:
                onCameraAuthorized();
                break;
        }
    }

    private class EditFileListener implements ProcessedFilesAdapter.FileClickListener {

        @Override
        public void onTitleClicked(ProcessedFile file) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(PROCESSED_FILES_EXTRA, file);
            // The dialog opens with empty text rather than the current title, and onInputText
            // reads the file back out of this bundle.
            InputDialog textDialog = InputDialog.create(R.string.edit_uploaded_file_defs_activity_description_title, "", bundle);
            textDialog.setButtonText(R.string.edit_uploaded_file_defs_activity_save_description);
            textDialog.setHintText(R.string.edit_uploaded_file_defs_activity_description_hint);
            textDialog.setCancelButtonVisible(false);
            textDialog.setOkButtonGreen(true);
            textDialog.show(getSupportFragmentManager(), null);
        }

        @Override
        public void onImageClicked(ProcessedFile file) {
            Intent editPhoto = new Intent(EditProcessedFilesActivity.this, EditPhotoActivity.class);
            editPhoto.putExtra(EditPhotoActivity.PHOTO_DATA_EXTRA, file.getPhotoData());
            startActivityForResult(editPhoto, EDIT_PHOTO_REQUEST);
        }
    }
}
