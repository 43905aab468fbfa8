/*
 * Composable that passes its modifier, the theme's separator color and 0.5 dp to h1_2.a.
 */
package dividers

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import g2.h_2

import app.ui2.h1_2

import theme.LocalAppColors

@Composable
fun FadedDivider(modifier: h_2 = h_2) {
    h1_2.a(modifier, LocalAppColors.current.separator, 0.5.dp)
}
