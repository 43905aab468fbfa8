/*
 * Calls onSuccess only when shouldNotify is false and result.e() returns true.
 */
package app.comments

import app.saver.v2_2

class SuccessCallback(
    val shouldNotify: Boolean,
    val onSuccess: () -> Unit,
) : (v2_2) -> Unit {
    override fun invoke(result: v2_2) {
        if (!shouldNotify && result.e()) {
            onSuccess()
        }
    }
}
