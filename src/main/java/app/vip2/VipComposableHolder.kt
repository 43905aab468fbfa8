package app.vip2

import androidx.compose.runtime.Composable

/**
 * A single shared lambda instance that draws nothing. SwitchableAction sets it as the VIP
 * screen's compose content, which takes the bottom sheet away.
 */
object VipComposableHolder {
    val content: @Composable () -> Unit = {}
}
