/*
 * A Rect callback that ignores its argument and does nothing.
 */
package app.ads.ui

import androidx.compose.ui.geometry.Rect

class IgnoreLambda : (Rect) -> Unit { override fun invoke(rect: Rect) { /* No op */ } }
