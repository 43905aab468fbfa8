/*
 * Draws a loading placeholder in a ConstraintLayout: two rounded boxes pinned to the top-start and
 * top-end corners, a circle at the bottom-start, a square-cornered box at the bottom-end, and,
 * when showHeader is nonzero, an extra rounded box stacked directly on top of the circle. Every
 * box uses shimmerEffect and the vip_skeleton_bg colour.
 */
package app.vip2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.modifiers.shimmerEffect
import ru.dalmenix.search.R

@Composable
fun SkeletonContent(showHeader: Int) {
    ConstraintLayout {
        // All five references are created together, so thirdRef exists even when the header box is
        // skipped.
        val (firstRef, secondRef, thirdRef, fourthRef, fifthRef) = createRefs()
        Box(
            modifier = Modifier
                .shimmerEffect()
                .constrainAs(firstRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .background(
                    colorResource(R.color.vip_skeleton_bg),
                    RoundedCornerShape(12.dp, 12.dp, 12.dp, 12.dp)
                )
        )
        Box(
            modifier = Modifier
                .shimmerEffect()
                .constrainAs(secondRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
                .background(
                    colorResource(R.color.vip_skeleton_bg),
                    RoundedCornerShape(12.dp, 12.dp, 12.dp, 12.dp)
                )
        )
        // Any nonzero value shows the header box; for example, 1 or -1 show it and only 0 hides
        // it.
        if (showHeader != 0) {
            Box(
                modifier = Modifier
                    .constrainAs(thirdRef) {
                        // The bottom edge is tied to the circle's top, so this box moves with the
                        // circle rather than with the parent.
                        bottom.linkTo(fourthRef.top)
                        start.linkTo(parent.start)
                    }
                    .shimmerEffect()
                    .background(
                        colorResource(R.color.vip_skeleton_bg),
                        RoundedCornerShape(12.dp, 12.dp, 12.dp, 12.dp)
                    )
            )
        }
        Box(
            modifier = Modifier
                .shimmerEffect()
                .constrainAs(fourthRef) {
                    // The circle is anchored to the bottom-start corner and also serves as the
                    // anchor for the optional header box.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }
                .background(colorResource(R.color.vip_skeleton_bg), CircleShape)
        )
        Box(
            modifier = Modifier
                .shimmerEffect()
                .constrainAs(fifthRef) {
                    // This last box mirrors the circle at the bottom-end corner but has square
                    // corners.
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .background(colorResource(R.color.vip_skeleton_bg), RectangleShape)
        )
    }
}
