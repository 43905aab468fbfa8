/*
 * Clears the shared posting flag, then schedules hideRunnable on the view model's handler two
 * seconds later.
 */
package billing

import kotlin.jvm.internal.Ref

class ResetFlagAction(
    private val isPosting: Ref.BooleanRef,
    private val viewModel: RefillViewModel,
    private val hideRunnable: Runnable
) : () -> Unit {

    override fun invoke() {
        isPosting.element = false
        viewModel.handler.postDelayed(hideRunnable, 2000)
    }

}
