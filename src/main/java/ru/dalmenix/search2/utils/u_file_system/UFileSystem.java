/*
 * Abstract source of directories, files, previews and file data. Callers authorize first with a
 * request code and wait for the activity result. They then issue asynchronous requests, each
 * answered through its UCallback and cancellable through the returned UCall.
 */
package ru.dalmenix.search2.utils.u_file_system;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import java.util.List;

@SuppressWarnings("unused")
public interface UFileSystem {
    void authorizeClient(Activity activity, int requestCode);

    void authorizeClient(Fragment fragment, int requestCode);

    UCall requestDirectoryList(UCallback<List<UDirectory>> callback);

    UCall requestFileList(UPath directory, UCallback<List<UFile>> callback);

    UCall requestPreview(UPath file, UCallback<Bitmap> callback);

    UCall requestData(UPath file, UCallback<byte[]> callback);
}
