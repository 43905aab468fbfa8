/*
 * Asks for read and write external storage permissions. It finishes with RESULT_OK once both are
 * granted, or RESULT_CANCELED when the request returns any other outcome. It shows no layout of
 * its own, so the caller starts it for a result and reads only the result code.
 */
package ru.dalmenix.search2.utils.u_file_system;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class SdCardPermissionActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();

        Boolean isReadPermissionGranted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        Boolean isWritePermissionGranted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (isReadPermissionGranted && isWritePermissionGranted) {
            finishSuccess();
        } else {
            // Request code 0 is not checked in the result callback, since this is the only request
            // the activity makes.
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The length check turns an empty array, which arrives when the request is interrupted,
        // into a cancel. Results are read by position in the order requested: read first, then
        // write.
        if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            finishSuccess();
        } else {
            finishCancel();
        }
    }

    private void finishSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    private void finishCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
