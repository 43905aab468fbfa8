/*
 * Groups the theme's named text styles into one immutable value; every slot defaults to
 * TextStyle.Default, so callers override only the styles they set, by name or through copy.
 */
package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
data class CustomTypography(
    val buttonLabel: TextStyle = TextStyle.Default,
    val menuItemLabel: TextStyle = TextStyle.Default,
    val text14: TextStyle = TextStyle.Default,
    val text14M: TextStyle = TextStyle.Default,
    val text16: TextStyle = TextStyle.Default,
    val text16M: TextStyle = TextStyle.Default,
    val text18: TextStyle = TextStyle.Default,
    val text18M: TextStyle = TextStyle.Default,
    val text20M: TextStyle = TextStyle.Default
)
