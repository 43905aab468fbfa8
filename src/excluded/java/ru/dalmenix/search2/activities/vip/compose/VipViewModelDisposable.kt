/*
 * Disposable effect result that calls unBind on the view model when Compose disposes the effect.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.runtime.DisposableEffectResult

internal class VipViewModelDisposable(private val viewModel: VipViewModel) : DisposableEffectResult {
    override fun dispose() { viewModel.unBind() }
}
