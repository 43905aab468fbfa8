/*
 * Dismisses the given complaint dialog when invoked with no arguments.
 */
package app.dialog

class DismissAction(
    private val receiver: ComplaintDialogFragment,
) : Function0<Unit> {
    override operator fun invoke() {
        receiver.dismiss()
    }
}
