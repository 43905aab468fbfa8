/*
 * Closes the given complaint dialog when invoked as a no-argument callback.
 */
package app.dialog

class CancelAction(
    private val receiver: ComplaintDialogFragment,
) : Function0<Unit> {
    override operator fun invoke() {
        receiver.dismiss()
    }
}
