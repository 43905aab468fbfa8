package ru.dalmenix.search2.presentation.ui

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * Custom text styles.
 */
@Immutable
data class CustomTypography(
    val buttonLabel: TextStyle = TextStyle.Default,
    val menuItemLabel: TextStyle = TextStyle.Default
)
