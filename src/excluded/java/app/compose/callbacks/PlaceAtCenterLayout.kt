/*
 * Places the placeable at x = -width / 2 in integer division (width 201 gives -100) and y = x
 * minus F0(60f).
 */
package app.compose.callbacks

class PlaceAtCenterLayout(
    val placeable: f3.y1_2,
    val width: Int
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        with(p1 as f3.y1_2.a_2) {
            val x = -width / 2
            val y = x - F0(60f)
            f3.y1_2.a_2.r(this, placeable, x, y)
        }
    }
}
