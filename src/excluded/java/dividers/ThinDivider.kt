package dividers

import androidx.compose.runtime.Composable

import g2.h_2

import app.ui2.h1_2

import theme.LocalAppColors

@Composable
fun ThinDivider(modifier: h_2 = h_2) {
    // Uses the separator colour without FadedDivider's explicit 0.5.dp thickness.
    h1_2.a(modifier, LocalAppColors.current.separator)
}
