/*
 * On each change of the auth-in-progress flag, rebuilds the screen state with processing set to
 * that flag and publishes it.
 */
package payment.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import payment.ui.PaymentViewModel.ScreenState

class ThirdFlagObserver(
  private val state: MediatorLiveData<ScreenState>,
  private val viewModel: PaymentViewModel
) :
  Observer<Boolean> {
  override fun onChanged(t: Boolean) {
    val newState = PaymentViewModel.buildState(viewModel, processing = t)
    state.value = newState
  }
}
