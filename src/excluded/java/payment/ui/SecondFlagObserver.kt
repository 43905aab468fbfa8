/*
 * On each change of the selected-card flag, rebuilds the screen state with that flag, reads the
 * other inputs afresh, and publishes it.
 */
package payment.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import payment.ui.PaymentViewModel.ScreenState

class SecondFlagObserver(
  private val state: MediatorLiveData<ScreenState>,
  private val viewModel: PaymentViewModel
) :
  Observer<Boolean> {
  override fun onChanged(t: Boolean) {
    val newState = PaymentViewModel.buildState(viewModel, selectedCard = t)
    state.value = newState
  }
}
