/*
 * Passes the clicked directory to the host activity and then closes the folder picker dialog. The
 * adapter's listener callback must be an UploadPhotosFragment.FolderPickerCallback and the
 * fragment's activity an UploadPhotosHost, or the casts throw.
 */
package app.directory;

import android.view.View;

import ru.dalmenix.search2.activities.upload_photos.UploadPhotosFragment;
import ru.dalmenix.search2.utils.u_file_system.UDirectory;

public final class FolderClickListener implements View.OnClickListener {

    public final FolderAdapter adapter;
    public final UDirectory directory;

    public FolderClickListener(FolderAdapter adapter, UDirectory udir) {
        this.adapter = adapter;
        this.directory = udir;
    }

    @Override
    public void onClick(View v) {
        UploadPhotosFragment fragment = ((UploadPhotosFragment.FolderPickerCallback) adapter.listener.callback).fragment;
        ((UploadPhotosFragment.UploadPhotosHost) fragment.getActivity()).onDirectoryPicked(directory);
        // The dialog is dismissed only after the directory has been delivered.
        fragment.dialog.dismiss();
    }
}
