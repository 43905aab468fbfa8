/*
 * Provides the dispose result that cancels the view model's coroutine scope when the owning effect
 * leaves composition, stopping its running jobs.
 */
package app.vip2

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.viewModelScope
import app.vip.VipViewModel
import kotlinx.coroutines.cancel

internal class VipViewModelDisposable(private val viewModel: VipViewModel): DisposableEffectResult {
    override fun dispose() {
        viewModel.viewModelScope.cancel()
    }
}
