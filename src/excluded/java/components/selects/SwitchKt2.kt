/*
 * Draws a pill-shaped toggle on a Canvas. The caller owns the checked state and receives the
 * flipped value through onCheckedChange. The thumb's horizontal centre is animated toward a pixel
 * target computed from that state, and a private helper paints the track and the thumb on every
 * draw.
 */
package components.selects

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun Switch(
    checked: Boolean,
    width: Dp = 45.dp,
    height: Dp = 25.dp,
    checkedTrackColor: Color = AppTheme.instance.getColors().switchCheckedTrack(),
    uncheckedTrackColor: Color = AppTheme.instance.getColors().switchUncheckedTrack(),
    thumbColor: Color = AppTheme.instance.getColors().switchThumb(),
    thumbPadding: Dp = 2.dp,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onCheckedChange: (Boolean) -> Unit,
) {
    // The thumb radius leaves thumbPadding between the thumb and the top and bottom edges; with
    // the defaults this is 25dp / 2 − 2dp = 10.5dp.
    val thumbRadius = (height.div(2)) - (thumbPadding)

    // Target x of the thumb centre, converted to pixels with the current density so it matches
    // DrawScope coordinates. With the defaults it is 10.5 + 2 = 12.5dp when unchecked and 45 −
    // 10.5 − 2 = 32.5dp when checked, each 12.5dp from its edge.
    val padding = with(LocalDensity.current) {
        if (checked) {
            (width - thumbRadius - thumbPadding).toPx()
        } else {
            (thumbRadius + thumbPadding).toPx()
        }
    }
    // The State itself is passed on rather than its value, so the animated value is read during
    // drawing.
    val switchON = animateFloatAsState(
        targetValue = padding,
        label = ""
    )
    // Clicks report the inverted state without a ripple, and Role.Switch exposes the control as a
    // switch to accessibility services. The switch shows the new state only after the caller
    // passes it back in checked.
    Canvas(
        modifier = Modifier
            .size(width = width, height = height)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Switch,
                onClick = {
                    onCheckedChange(!checked)
                }
            ),
        onDraw = {
            drawSwitchTrack(
                checked = checked,
                checkedTrackColor = checkedTrackColor,
                uncheckedTrackColor = uncheckedTrackColor,
                trackHeight = height,
                thumbColor = thumbColor,
                thumbRadius = thumbRadius,
                switchCircleOffset = switchON,
                drawScope = this
            )
        }
    )
}


/**
 * Draws one frame. The track fills the whole canvas first and the thumb is drawn on top of it, so
 * the thumb stays visible only in this order.
 */
private fun drawSwitchTrack(
    checked: Boolean,
    checkedTrackColor: Color,
    uncheckedTrackColor: Color,
    trackHeight: Dp,
    thumbColor: Color,
    switchCircleOffset: State<Float>,
    thumbRadius: Dp,
    drawScope: DrawScope
) {
    // The track colour changes at once, while only the thumb position animates.
    val color = if (checked) checkedTrackColor else uncheckedTrackColor

    // A corner radius of half the height gives the rectangle fully round ends.
    val cornerSize = drawScope.run { (trackHeight / 2).toPx() }
    drawScope.drawRoundRect(
        color = color,
        cornerRadius = CornerRadius(cornerSize, cornerSize),
        style = Fill
    )

    // The thumb is centred vertically, and its x comes from the animated state, already in pixels.
    drawScope.drawCircle(
        color = thumbColor,
        radius = drawScope.run { thumbRadius.toPx() },
        center = Offset(switchCircleOffset.value, drawScope.size.height / 2)
    )
}
