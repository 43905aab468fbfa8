/*
 * Holds a shared composable lambda whose body is empty, so it renders nothing.
 */
package vip.compose

import androidx.compose.runtime.Composable

internal object VipAlertDialogSingletons {
    val composableLambda: (@Composable () -> Unit) = {
    }
}
