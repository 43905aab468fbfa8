/*
 * Pairs two elevation values, both Dp.Unspecified unless a theme supplies them.
 */
package ru.dalmenix.search2.presentation.ui

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

@Immutable
public data class CustomElevation(
    val flatDefault: Dp = Dp.Unspecified,
    val flatPressed: Dp = Dp.Unspecified
)
