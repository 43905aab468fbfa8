/*
 * Holds the default stroke width and padding that WrapSpec.Wrap uses when its constructor
 * arguments are omitted.
 */
package app.ui.wrap

import app.lottie.strokewidth.StrokeWidth
import app.lottie.strokewidth.StrokeWidthDefaults
import i0.s2_2
import i0.x2_2

object WrapDefaults {
  val defaultThicknessType: StrokeWidth.ExactStrokeWidth =
    StrokeWidth.ExactStrokeWidth(StrokeWidthDefaults.width)
  val defaultPaddingValues: x2_2 = s2_2.a(3, 0.0f, 0.0f)

}
