/*
 * Draws a shimmering skeleton of a plan row: two stacked bars on the left sized from the headline
 * and body text styles, and, when visible, a bar on the right of up to 160dp. PlanSummary measures
 * one line of each style to set the row heights, so the skeleton takes about the space of real
 * text. PlanLabel draws each bar at the style's font size, rounded, shimmering and filled with the
 * theme's placeholder color. Semantics are cleared, so accessibility services skip the skeleton.
 */
package app.billing.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.effects.shimmer
import app.theme.LocalAppColors
import app.theme.LocalOnSurface
import app.theme.isLargeFont

@Composable
fun PlanSummary(
    visible: Boolean,
    modifier: Modifier = Modifier
) {
    // Large font switches to the larger headline style and raises the first row's minimum height
    // from 20dp to 32dp.
    val largeFont = isLargeFont
    val style1 = if (largeFont) {
        LocalOnSurface.current.headlineLarge
    } else {
        LocalOnSurface.current.headline
    }
    val style2 = LocalOnSurface.current.body
    val style3 = LocalOnSurface.current.body.copy(fontSize = 15.sp)
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // Placeholder rows are as tall as one line of text in the matching style
    val lineHeight1 = with(density) { textMeasurer.measure("0", style1).size.height.toDp() }
    // If the measured line is 18dp in normal mode, the row still gets 20dp.
    val rowHeight1 = lineHeight1.coerceAtLeast(if (largeFont) 32.dp else 20.dp)
    val rowHeight2 = with(density) { textMeasurer.measure("0", style2).size.height.toDp() }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clearAndSetSemantics { }
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.padding(end = 8.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            Box(
                modifier = Modifier.height(rowHeight1),
                contentAlignment = Alignment.CenterStart
            ) {
                PlanLabel(
                    style = style1,
                    modifier = Modifier.width(80.dp)
                )
            }
            Box(
                modifier = Modifier.height(rowHeight2),
                contentAlignment = Alignment.CenterStart
            ) {
                PlanLabel(
                    style = style2,
                    modifier = Modifier.width(64.dp)
                )
            }
        }
        // When not visible, only the left column is laid out and the right side stays empty.
        if (visible) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterEnd
            ) {
                PlanLabel(
                    style = style3,
                    modifier = Modifier.widthIn(max = 160.dp).fillMaxWidth()
                )
            }
        }
    }
}

@Composable
fun PlanLabel(
    style: TextStyle,
    modifier: Modifier
) {
    Box(
        modifier = modifier
            .height(with(LocalDensity.current) { style.fontSize.toDp() })
            .clip(RoundedCornerShape(4.dp))
            .shimmer()
            .background(LocalAppColors.current.placeholder)
    )
}
