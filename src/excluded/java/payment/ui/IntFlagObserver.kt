/*
 * On each change of the selected card index, rebuilds the screen state with that index, reads the
 * other inputs afresh, and publishes it.
 */
package payment.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import payment.ui.PaymentViewModel.ScreenState

class IntFlagObserver(
  private val state: MediatorLiveData<ScreenState>,
  private val viewModel: PaymentViewModel
) :
  Observer<Int> {
  override fun onChanged(t: Int) {
    val newState = PaymentViewModel.buildState(viewModel, selectedCardIndex = t)
    state.value = newState
  }
}
