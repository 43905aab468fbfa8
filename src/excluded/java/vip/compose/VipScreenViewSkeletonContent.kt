/*
 * Draws a two-block placeholder layout over a background color: a tall rounded card and a shorter
 * rounded bar, stacked in a column.
 */
package vip.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import resources.DimenIds
import ui.modifier.skeleton

internal object VipScreenViewSkeletonContent {
    @Composable
    fun Content() {
        // Column stacks the two boxes vertically with no spacing of its own, so the gap between
        // them comes only from the second box's top padding.
        Column(
            modifier = Modifier.background(colorResource(id = DimenIds.V2))
        ) {
            // Padding comes before skeleton and background, so both act on the inset area: the
            // painted card is the full width minus 44dp, and 176dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(176.dp)
                    .padding(start = 22.dp, end = 22.dp)
                    .skeleton()
                    .background(
                        colorResource(id = DimenIds.W2),
                        shape = RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                            bottomStart = 16.dp,
                            bottomEnd = 16.dp
                        )
                    )
            )
            // The 8dp top padding sits inside the 60dp height, so the painted bar is 52dp tall and
            // starts 8dp below the card.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(start = 22.dp, top = 8.dp, end = 22.dp)
                    .skeleton()
                    .background(
                        colorResource(id = DimenIds.W2),
                        shape = RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                            bottomStart = 16.dp,
                            bottomEnd = 16.dp
                        )
                    )
            )
        }
    }
}
