package app.callbacks

/**
 * Holds the text layout of a text field together with the coordinates of its layout nodes.
 */
class TextFieldState {

    val layoutState = TextLayoutCache()

    /**
     * This is the same cache instance as layoutState, exposed under a second name.
     */
    val textLayoutResult = layoutState

    /**
     * The layout coordinates of the text layout node.
     */
    val coordinates = p1.t2_2<f3.z_2?>(null, p1.h2_2.a)

    val selection = p1.t2_2<f3.z_2?>(null, p1.h2_2.a)

    /**
     * The layout coordinates of the node that surrounds the text layout node.
     */
    val decoratedCoordinates = p1.t2_2<f3.z_2?>(null, p1.h2_2.a)

    val offsetDp = f3.y0_2.g(e4.h_2(0f))

    val eventHandler = p0.d_2()

    /**
     * Coerces the offset into the bounds of the text layout node inside the surrounding node.
     */
    fun transformOffset(offset: Long): Long {
        val textCoordinates = layoutCoordinates()
        // m2.d_2.e is used when there are no text coordinates, when b() is false, or when
        // decorated coordinates are absent.
        var bounds = m2.d_2.e
        if (textCoordinates != null) {
            val visibleBounds = if (textCoordinates.b()) {
                decoratedLayoutCoordinates()?.v(textCoordinates, true)
            } else {
                m2.d_2.e
            }
            if (visibleBounds != null) {
                bounds = visibleBounds
            }
        }
        return TextLayoutOffsets.coerceIn(offset, bounds)
    }

    fun currentLayoutResult(): s3.v2_2? = textLayoutResult.value as s3.v2_2?

    /**
     * Returns the character offset closest to the given position, or -1 without a layout.
     * If [coerceInView] is true the position is first coerced into the text bounds.
     */
    fun getOffsetForPosition(position: Long, coerceInView: Boolean): Int {
        // Without a layout result, -1 is returned before any coordinate work.
        val layoutResult = currentLayoutResult() ?: return -1
        val offset = TextLayoutOffsets.toTextLayoutOffset(
            this,
            if (coerceInView) transformOffset(position) else position
        )
        return layoutResult.b.g(offset)
    }

    fun layoutCoordinates(): f3.z_2? = coordinates.value as f3.z_2?

    /**
     * Returns true when the given position lies horizontally within the bounds of its text line.
     */
    fun containsOffset(offset: Long): Boolean {
        val layoutResult = currentLayoutResult()
        if (layoutResult != null) {
            val transformedOffset = TextLayoutOffsets.toTextLayoutOffset(this, transformOffset(offset))
            // The offset packs x as float bits in the high 32 bits and y in the low 32 bits.
            val y = Float.fromBits((transformedOffset and 0xffffffffL).toInt())
            // The line is chosen from the vertical position alone, then x is tested against that
            // line's horizontal extent.
            val line = layoutResult.b.e(y)
            val x = Float.fromBits((transformedOffset shr 32).toInt())
            // Both line edges count as inside.
            if (x >= layoutResult.g(line) && x <= layoutResult.h(line)) {
                return true
            }
        }
        return false
    }

    fun decoratedLayoutCoordinates(): f3.z_2? = decoratedCoordinates.value as f3.z_2?
}
