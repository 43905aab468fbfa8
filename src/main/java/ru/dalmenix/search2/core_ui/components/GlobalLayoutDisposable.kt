/*
 * Pairs a view with its global-layout listener as a Compose effect result, so disposing the effect
 * unregisters that listener from the view's tree observer.
 */
package ru.dalmenix.search2.core_ui.components

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

private class GlobalLayoutDisposable(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
): DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
