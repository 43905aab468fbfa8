/*
 * Groups the theme's elevation values, each defaulting to Dp.Unspecified when left unset.
 */
package ru.dalmenix.search2.core_ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

@Immutable
data class CustomElevation(
    val flatDefault: Dp = Dp.Unspecified,
    val flatPressed: Dp = Dp.Unspecified,
    val chat: Dp = Dp.Unspecified,
    val divLogo: Dp = Dp.Unspecified
)
