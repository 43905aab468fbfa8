/*
 * Returns the active theme values by reading the composition locals localColors, localPainters,
 * localShapes and localTypography, so each getter works only inside a composable.
 */
package app.theme

import androidx.compose.runtime.Composable

object MainTheme {

    val colors: CustomColors
        @Composable
        get() {
            return localColors.current
        }

    val images: ThemeImages
        @Composable
        get() {
            return localPainters.current
        }

    val shapes: CustomShapes
        @Composable
        get() {
            return localShapes.current
        }

    val typography: CustomTypography
        @Composable
        get() {
            return localTypography.current
        }
}
