/*
 * On each change of the parent's ready flag, rebuilds the screen state with that flag, reads all
 * other inputs afresh, and publishes it.
 */
package payment.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import payment.ui.PaymentViewModel.ScreenState

class FirstFlagObserver(
  private val state: MediatorLiveData<ScreenState>,
  private val viewModel: PaymentViewModel
) :
  Observer<Boolean> {
  override fun onChanged(t: Boolean) {
    val newState = PaymentViewModel.buildState(viewModel, parentReady = t)
    state.value = newState
  }
}
