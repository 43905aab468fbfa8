/*
 * Measures the child with scope.F0(160f) as the minimum and maximum of both width and height, then
 * returns a layout whose placement runs in PlaceAtCenterLayout with that placeable and size.
 */
package app.compose.callbacks

class FixedSizeLayoutMeasure : Function3<Any, Any, Any, Any> {
    override fun invoke(
        p1: Any,
        p2: Any,
        p3: Any
    ): Any {
        val scope = p1 as f3.c1_2
        val measurable = p2 as f3.z0_2
        var sizePx = scope.F0(160f)
        // A negative size is passed to e4.l_2.a with this message, and measuring then uses the
        // same value.
        if (sizePx < 0) {
            e4.l_2.a("width and height must be >= 0")
        }
        // fixed constraints: the same size for min and max width and height
        val placeable =
            measurable.N(
                e4.c_2.h(sizePx, sizePx, sizePx, sizePx)
            )
        return scope.c1(0, 0, emptyMap(), PlaceAtCenterLayout(placeable, sizePx))
    }
}
