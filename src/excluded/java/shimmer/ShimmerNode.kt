/*
 * A Compose modifier node that tracks its root-relative bounds in a ShimmerArea and draws its
 * content together with a moving, rotated linear gradient from ShimmerDrawer. Layout updates the
 * area's bounds and recomputes the area when they change; each draw reads the area's pivot and
 * travel distance and the drawer's progress to place the gradient.
 */
package shimmer

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode

class ShimmerNode(
    var shimmerArea: ShimmerArea,
    var drawer: ShimmerDrawer
) : Modifier.Node(), DrawModifierNode, GlobalPositionAwareModifierNode {

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        // If getting the position throws IllegalStateException, Rect.Zero is used; being empty, it
        // makes draw skip until a valid position arrives.
        val bounds = try {
            val position = coordinates.positionInRoot()
            Rect(
                position.x,
                position.y,
                position.x + coordinates.size.width,
                position.y + coordinates.size.height
            )
        } catch (e: IllegalStateException) {
            Rect.Zero
        }
        val area = shimmerArea
        // Recompute only on a real change, so repeated layouts with the same bounds do no work.
        if (bounds != area.layoutBounds) {
            area.layoutBounds = bounds
            area.recompute()
        }
    }

    override fun ContentDrawScope.draw() {
        val area = shimmerArea
        // Nothing is drawn, not even the content, until both bounds are known.
        if (!area.shimmerBounds.isEmpty && !area.layoutBounds.isEmpty) {
            val progress = drawer.animatedProgress.value
            val distance = area.travelDistance
            val pivot = area.pivotPoint
            // Progress 0 to 1 moves the offset from pivot.x minus half the distance to pivot.x
            // plus half; e.g. pivot.x 100, distance 600: -200 at 0, 100 at 0.5, 400 at 1.
            val offset = pivot.x + (distance * progress + -distance / 2)

            val matrix = drawer.transformationMatrix
            // The matrix is shared and reused, so it is reset before rotating about the pivot and
            // shifting by offset.
            matrix.reset()
            matrix.translate(pivot.x, pivot.y)
            matrix.rotateZ(drawer.rotation)
            matrix.translate(-pivot.x, -pivot.y)
            matrix.translate(offset, 0.0f)

            drawer.shimmerPaint.shader = LinearGradientShader(
                matrix.map(drawer.gradientFrom),
                matrix.map(drawer.gradientTo),
                drawer.shaderColors,
                drawer.shaderColorStops
            )

            val rect = Rect(Offset.Zero, size)
            val canvas = drawContext.canvas
            // Content and shimmer rect go into one layer that is composited with layerPaint on
            // restore; finally keeps save and restore balanced if drawing throws.
            canvas.saveLayer(rect, drawer.layerPaint)
            try {
                drawContent()
                canvas.drawRect(rect, drawer.shimmerPaint)
            } finally {
                canvas.restore()
            }
        }
    }
}
