/*
 * Observes the visibility sources, ignores the emitted value and posts the view model's current
 * isReady instead.
 */
package payment.ui

import androidx.lifecycle.MediatorLiveData

internal class StateUpdater(
    private val liveData: MediatorLiveData<Boolean>,
    private val viewModel: MainViewModel
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        liveData.postValue(viewModel.isReady)
    }
}
