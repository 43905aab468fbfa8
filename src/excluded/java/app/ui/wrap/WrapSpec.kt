/*
 * Either WrapNone, or Wrap with a stroke width and padding that default to WrapDefaults values.
 */
package app.ui.wrap

import app.lottie.strokewidth.StrokeWidth
import i0.v2_2

interface WrapSpec {
  object WrapNone : WrapSpec

  data class Wrap(
    val thicknessType: StrokeWidth = WrapDefaults.defaultThicknessType,
    val paddingValues: v2_2 = WrapDefaults.defaultPaddingValues
  ) : WrapSpec
}
