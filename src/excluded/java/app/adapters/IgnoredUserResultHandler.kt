/*
 * Activity-result callback for a ComposeCaptureFragment owner that finishes the hosting activity
 * when the returned intent has IGNORED_USER_EXTRA set to true. The invoke override instead passes
 * owner and its argument to eq2.g.
 */
package app.adapters

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.services.compose.ComposeCaptureFragment
import yads.bw4
import yads.eq2
import yads.iw4
import yads.tt3

class IgnoredUserResultHandler(val owner: Any) : tt3, ActivityResultCallback<Any?> {
    override fun invoke(p1: Any?): Unit =
        eq2.g(owner as bw4, p1 as iw4)

    override fun onActivityResult(result: Any?) {
        val b = owner as ComposeCaptureFragment
        // A null data intent or a missing extra does not compare equal to true, so the activity
        // stays open, whatever the result code.
        if ((result as ActivityResult).data?.getBooleanExtra(
                "IGNORED_USER_EXTRA",
                false
            ) == true
        ) {
            b.requireActivity().finish()
        }
    }
}
