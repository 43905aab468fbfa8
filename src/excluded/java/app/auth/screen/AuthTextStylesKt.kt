/*
 * Builds two text styles from the current theme's primary and secondary on-surface styles. Both
 * use 0.15em letter spacing and an unspecified line height, and the secondary one is also fixed at
 * 21sp.
 */
package app.auth.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui.calling.ThemeColors2

@Composable
fun primaryTextStyle(): TextStyle =
    ThemeColors2.localOnSurface
        .current
        .primary
        .copy(
            letterSpacing = 0.15.em,
            lineHeight = TextUnit.Unspecified,
        )

@Composable
fun secondaryTextStyle(): TextStyle =
    ThemeColors2.localOnSurface
        .current
        .secondary
        .copy(
            fontSize = 21.sp,
            letterSpacing = 0.15.em,
            lineHeight = TextUnit.Unspecified,
        )
