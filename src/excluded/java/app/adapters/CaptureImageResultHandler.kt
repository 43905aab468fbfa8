/*
 * Handles an activity result for a ComposeCaptureFragment owner. On success it prepares a
 * timestamped JPEG file in a Nimbus folder under the external cache and gets a FileProvider
 * content URI for it. It launches the fragment's takePictureLauncher with that URI and stores the
 * file path in the view model's saved state. The invoke override instead passes owner and its
 * argument to eq2.f.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.FileProvider
import app.services.compose.ComposeCaptureFragment
import java.io.File
import org.joda.time.DateTime
import yads.bw4
import yads.eq2
import yads.iw4
import yads.tt3

class CaptureImageResultHandler(val owner: Any) : tt3, ActivityResultCallback<Any?> {
    override fun invoke(p1: Any?): Unit =
        eq2.f(owner as bw4, p1 as iw4)

    override fun onActivityResult(result: Any?) {
        val b = owner as ComposeCaptureFragment
        run {
            val it = result as ActivityResult
            // Any result code other than RESULT_OK does nothing, so the saved state keeps its
            // earlier value.
            if (it.resultCode == Activity.RESULT_OK) {
                val p = b.viewModel
                val context: Context = b.requireActivity()
                val o = b.takePictureLauncher

                val externalCacheDir = context.externalCacheDir
                val f = File(externalCacheDir, "Nimbus")
                    .takeUnless {
                        // The folder is dropped (null) only when it is missing and mkdirs returns
                        // false or throws; an existing folder is reused.
                        !it.exists() && !try {
                            it.mkdirs()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    }
                    ?.let {
                        val date = DateTime.now().toString("YYYYMMdd_HHmmss")
                        File(it, "IMG_$date.jpg")
                    }
                // Any FileProvider exception gives a null URI, so the camera is not launched.
                val uri = f?.let {
                    try {
                        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", it)
                    } catch (e: Exception) {
                        null
                    }
                }
                uri?.let { o.launch(it) }
                // The path is kept only when the camera could be launched for it.
                p.savedStateHandle.set("captureFile", f?.takeIf { uri != null }?.absolutePath)
            }
        }
    }
}
