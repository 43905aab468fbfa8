/*
 * Type 0 casts target to PaymentViewModel and dispatches RefreshAction; any other type casts
 * target to tl4 and passes it to rl4.a.
 */
package payment.ui

import payment.actions.RefreshAction
import yads.rl4
import yads.tl4

class DispatchRunnable(private val type: Int, private val target: Any) : Runnable {
  override fun run() {
    when (type) {
      0 -> {
        target as PaymentViewModel
        target.parentViewModel.store.dispatch(RefreshAction)
      }
      else -> rl4.a(target as tl4)
    }
  }
}
