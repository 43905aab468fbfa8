/*
 * Holds a static composition local whose default, used when no provider is set, is ZeroHolder(0).
 */
package app.ui5

import androidx.compose.runtime.staticCompositionLocalOf

object ThemeDefaults {
    val DefaultTheme = staticCompositionLocalOf(ZeroHolder(0))
}
