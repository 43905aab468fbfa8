/*
 * Starts the system camera to take a photo into a new file, and returns that file so the caller
 * can read the picture once the camera result arrives. Both overloads create the file through
 * generateCaptureFile. When the file can't be created, they launch nothing and return null.
 */
package ru.dalmenix.search.activities.uplaod_photos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;

import java.io.File;

import org.joda.time.DateTime;

public class CapturePhotoController {

    public static File openCapturePhotoActivity(Activity activity, int requestCode) {
        File capturePhotoFile = generateCaptureFile(activity);
        if (capturePhotoFile == null) return null;

        Uri capturePhotoUri;
        if (Build.VERSION.SDK_INT > 23) {
            capturePhotoUri = FileProvider.getUriForFile(activity, "ru.dalmenix.fileprovider", capturePhotoFile);
        } else {
            capturePhotoUri = Uri.fromFile(capturePhotoFile);
        }

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturePhotoUri);
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When no app handles image capture nothing is launched, but the file is still returned,
        // so the caller holds a path that may never be written.
        if (captureIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(captureIntent, requestCode);
        }

        return capturePhotoFile;
    }

    /** The same through an activity result launcher of ActivityResultContracts.TakePicture. */
    public static File openCapturePhotoActivity(Activity activity, ActivityResultLauncher<Uri> launcher) {
        File capturePhotoFile = generateCaptureFile(activity);
        if (capturePhotoFile == null) return null;
        launcher.launch(FileProvider.getUriForFile(activity, "ru.dalmenix.fileprovider", capturePhotoFile));
        return capturePhotoFile;
    }

    private static File generateCaptureFile(Context context) {
        File cacheDir = context.getExternalCacheDir();
        File saveDir = new File(cacheDir, "Tabor");

        if (!saveDir.exists()) {
            try {
                if (!saveDir.mkdirs()) {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        // File names carry the time only to the second, so two captures within the same second
        // reuse one name.
        return new File(saveDir, String.format("IMG_%s.jpg", DateTime.now().toString("YYYYMMdd_HHmmss")));
    }
}
