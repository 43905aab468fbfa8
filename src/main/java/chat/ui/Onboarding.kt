/*
 * Shows a full-screen onboarding overlay: a dark scrim with a circular hole near the bottom right,
 * an image and a hint text. The scrim is drawn inside drawWithContent before the Box's children,
 * so the image and text stay above it. A tap anywhere calls onClick without a ripple.
 */
package chat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.noRippleClickable
import resources.ResourceIds
import resources.ResourceIds3

private val textColor = Color(0xFFFFFFFF)

@Composable
fun Onboarding(onClick: () -> Unit) {
  // Modifier order matters: the scrim wraps the children's drawing, and the click handler covers
  // the whole box, including the cut-out circle, which is only a drawing effect.
  Box(
    modifier = Modifier.fillMaxSize().drawWithContent { drawCutoutScrim() }.noRippleClickable { onClick() },
    contentAlignment = Alignment.TopStart
  ) {
    Image(
      modifier = Modifier.align(Alignment.BottomEnd).padding(end = 56.dp).padding(bottom = 60.dp),
      painter = painterResource(ResourceIds.onboardingImage),
      contentDescription = null
    )

    Text(
      modifier = Modifier.align(Alignment.BottomStart).padding(horizontal = 26.dp).padding(bottom = 210.dp),
      text = stringResource(ResourceIds3.tap_on_the_screen_above_the_button_hint),
      color = textColor
    )
  }
}

private fun ContentDrawScope.drawCutoutScrim() {
  // Rect centered on the cutout location near the bottom end of the screen
  val cutoutSize = 16.dp.toPx()
  val cutoutCenter = Offset(
    size.width - 129.dp.toPx(),
    size.height - 26.dp.toPx()
  )
  // Radius 16dp gives a 32dp-wide circle centered 129dp from the right edge and 26dp from the
  // bottom.
  val cutoutRect = Rect(center = cutoutCenter, radius = cutoutSize)

  // Path containing a circle around the cutout
  val cutoutPath = Path().apply {
    addOval(cutoutRect)
  }

  // Draw full-rect scrim except for the cutoutPath
  with(drawContext) {
    val sourceSize = size

    // Saving before clipping and restoring in finally keeps the Difference clip from affecting
    // drawContent below, even if drawing throws.
    canvas.save()
    try {
      transform.clipPath(cutoutPath, clipOp = ClipOp.Difference)
      drawRect(brush = SolidColor(Color.Black.copy(0.8f)))
    } finally {
      canvas.restore()
      size = sourceSize
    }
  }

  // Draw rest of content
  drawContent()
}
