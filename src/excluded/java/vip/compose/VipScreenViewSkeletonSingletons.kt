/*
 * Holds one shared composable lambda that renders the skeleton placeholder content.
 */
package vip.compose

import androidx.compose.runtime.Composable

internal object VipScreenViewSkeletonSingletons {
    val composableLambda: (@Composable () -> Unit) = {
        VipScreenViewSkeletonContent.Content()
    }
}
