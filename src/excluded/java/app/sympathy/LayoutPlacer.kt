/*
 * Placement callback. Kind 0 places a single content item at 0, 0 and returns Unit. Any other kind
 * passes a list of callbacks and the argument to yu3.a and returns its result.
 */
package app.sympathy

import f3.y1_2
import yads.u13
import yads.yu3

// region 6. Layout Scope расширения
class LayoutPlacer(val kind: Int, val content : Any) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                y1_2.a_2.r(p1 as y1_2.a_2, content as y1_2, 0, 0)
                Unit
            }
            else -> {
                yu3.a(content as List<Function0<Unit>>, p1 as u13)
            }
        }
    }
}
