/*
 * Kind 0 runs bp5.a and kind 1 runs v15.f on the target. Any other kind shows PostComplaintReasons
 * for a result keyed COMPLAINT_REQUEST_KEY, from the PostFragment's parent fragment manager.
 */
package app.adapters

import app.feed3.PostComplaintReasons
import app.feed3.PostFragment
import app.links.showForResult
import yads.bp5
import yads.v15

class ComplaintRequestRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run(): Unit = when (kind) {
        0 -> (target as bp5).a()
        1 -> (target as v15).f()
        else -> {
            val u = target as PostFragment
            run {
                // When the fragment is not added, nothing is shown; reading parentFragmentManager
                // on a detached fragment would throw.
                if (u.isAdded) {
                    showForResult(PostComplaintReasons(), u.parentFragmentManager, "COMPLAINT_REQUEST_KEY")
                }
                Unit
            }
        }
    }
}
