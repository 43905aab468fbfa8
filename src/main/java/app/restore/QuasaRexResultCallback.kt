/*
 * Parses the SELECTED_METHOD_EXTRA string of an activity result into a QuasaRex constant.
 */
package app.restore

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ru.dalmenix.search2.data.enums.QuasaRex

class QuasaRexResultCallback : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Only a RESULT_OK result is read. A missing intent or extra, or an unknown name, gives
        // null instead of throwing.
        result.takeIf { it.resultCode == Activity.RESULT_OK }?.let { activityResult ->
            activityResult.data?.getStringExtra("SELECTED_METHOD_EXTRA")?.let {
                kotlin.runCatching { QuasaRex.valueOf(it) }.getOrNull()
            }
        }
    }
}
