/*
 * Composable that draws a Material Divider in the theme's separator color, with an optional
 * modifier.
 */
package dividers

import androidx.compose.runtime.Composable

import androidx.compose.material.Divider
import androidx.compose.ui.Modifier

import theme.LocalAppColors

@Composable
fun ThinDivider(modifier: Modifier = Modifier) {
    Divider(modifier, LocalAppColors.current.separator)
}
