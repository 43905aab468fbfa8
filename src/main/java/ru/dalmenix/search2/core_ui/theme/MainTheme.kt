/*
 * Gives composables one entry point to the theme; each property returns the current value of its
 * composition local, as set by the nearest provider above the caller.
 */
package ru.dalmenix.search2.core_ui.theme

import androidx.compose.runtime.Composable

object MainTheme {

    val colors: CustomColors
        @Composable get() = LocalCustomColors.current

    val typography: CustomTypography
        @Composable get() = LocalCustomTypography.current

    val shapes: CustomShapes
        @Composable get() = LocalCustomShapes.current

    val elevation: CustomElevation
        @Composable get() = LocalCustomElevation.current

    val images: ThemeImages
        @Composable get() = LocalThemeImages.current
}
