/*
 * Composable that passes its modifier and the theme's divider color to h1_2.a.
 */
package dividers

import androidx.compose.runtime.Composable

import g2.h_2

import app.ui2.h1_2

import theme.LocalAppColors

@Composable
fun Divider(modifier: h_2) {
    h1_2.a(modifier, LocalAppColors.current.divider)
}
