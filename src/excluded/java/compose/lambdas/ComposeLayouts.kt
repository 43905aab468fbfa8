/*
 * Draws a static loading placeholder for a list row: grey bars stand in where a title, a body line
 * and a caption would later appear. WeightedColumnLayout lays out the row and its bottom divider
 * and calls LabelledRow once for each bar. LabelledRow turns a text style into a bar as tall as
 * that style's font, inside a box as tall as one measured line of it, so the placeholder takes
 * about the same height as real text. All colours and styles are read from ThemeColors2
 * composition locals.
 */
package compose.lambdas

import shimmer.a
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import dividers.FadedDivider
import app.ui.calling.ThemeColors2

/**
 * topPadding and bottomPadding are not paddings: each is passed to fillMaxWidth as the fraction of
 * the text column's width that the title bar or the body bar fills, so 0.8 and 0.5 give bars at
 * 80% and 50% of the column.
 */
@Composable
fun WeightedColumnLayout(topPadding: Float, bottomPadding: Float, modifier: Modifier = Modifier) {
    // The outer Box is a frame so the divider can be aligned to its bottom edge over the row;
    // clearAndSetSemantics with an empty block drops the semantics of everything inside, so
    // accessibility services do not read the placeholder bars.
    Box(
        modifier = modifier
            .fillMaxWidth(1f)
            .clearAndSetSemantics {}
            .background(color = ThemeColors2.localSurface.current.surface)
            .padding(start = 16.dp, end = 8.dp)
    ){
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight takes all width left after the 48 dp caption bar and the 8 dp gap, so the
            // two bars' fractions are fractions of that remainder.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)){
                LabelledRow(
                    ThemeColors2.localTypography.current.title,
                    modifier = Modifier
                        .fillMaxWidth(topPadding)
                )
                LabelledRow(
                    ThemeColors2.localTypography.current.body,
                    modifier = Modifier
                        .fillMaxWidth(bottomPadding)
                )
            }
            // Fixed width, unlike the two bars above, so the caption bar does not depend on the
            // row's width.
            LabelledRow(
                ThemeColors2.localTypography.current.caption,
                modifier = Modifier
                    .width(48.dp)
            )
        }
        // Placed after the Row, so it is drawn over it, pinned to the bottom edge of the Box.
        FadedDivider(modifier = Modifier
            .align(alignment = Alignment.BottomCenter))
    }
}

@Composable
fun LabelledRow(textStyle: TextStyle, modifier: Modifier){
    // The density scope lets pixel and sp values be converted to dp with toDp.
    with(LocalDensity.current){
        // Height of one rendered line of the style, measured on a sample character
        val lineHeight = rememberTextMeasurer().measure("0", textStyle).size.height.toDp()
        // The bar uses the font size rather than the line height, so it is usually shorter than
        // the line; CenterStart centres it vertically and leaves any difference as blank space
        // above and below.
        val fontSize = textStyle.fontSize.toDp()
        Box(modifier = modifier.height(lineHeight),
            contentAlignment = Alignment.CenterStart
        ) {
            // Fills the width given by the caller's modifier; RoundedCornerShape(4) rounds corners
            // by 4 percent of the bar's size, and clip comes before the rest of the chain, so what
            // follows is drawn inside the rounded shape.
            Box(modifier = Modifier
                .fillMaxWidth(1f)
                .height(fontSize)
                .clip(shape = RoundedCornerShape(4))
                .a()
                .background(color = ThemeColors2.localSurface.current.placeholder))
        }
    }

}
