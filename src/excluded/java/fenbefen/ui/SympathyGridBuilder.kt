/*
 * Supplies six items to grid.b. Each item wraps a SympathyHeader placeholder of size iconSize in
 * x.u0_2.d, which receives the shared visible flag, an enter value and an exit value that depends
 * on the item's index.
 */
package fenbefen.ui

class SympathyGridBuilder(
    private val iconSize: Float,
    private val visible: Boolean
) : (l0.o0_2) -> Unit {
    override fun invoke(grid: l0.o0_2) {
        val holders = (1..6).toList()
        val count = holders.size
        // Looks up the holder for the index and reports no value for it
        val itemKind: (Int) -> Any? = { index ->
            holders[index]
            null
        }
        val itemContent = object : en.p_2 {
            override fun d(o: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
                val itemScope = o as l0.v_2
                val index = (o2 as Number).toInt()
                val composer = o3 as p1.o_2
                val changed = (o4 as Number).toInt()
                // If changed already holds the item-scope bits (6), they are kept; otherwise X on
                // the scope adds 4 or 2, and the index likewise adds 32 or 16 from e.
                var dirty = if ((changed and 6) == 0) {
                    (if (composer.X(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.e(index)) 32 else 16)
                }
                if (composer.w(dirty and 1, (dirty and 0x93) != 146)) {
                    // Any index outside 0..5 throws here, so only indices below count may reach
                    // this lookup.
                    holders[index]
                    composer.Y(22518090)
                    val enter = x.q1_2.d(null, 3)
                    // Later items leave earlier
                    val exit = x.q1_2.e(y.f2_2(300, (6 - index) * 120, y.g0_2.c), 2)
                    val content = z1.i_2.c(-1343773495, composer, object : en.o_2 {
                        override fun invoke(scope: Any?, innerComposer: Any?, innerChanged: Any?): Any? {
                            scope as x.v0_2
                            val headerComposer = innerComposer as p1.o_2
                            (innerChanged as Number).toInt()
                            SympathyHeader.drawHeader(iconSize, headerComposer, 0)
                            return Unit
                        }
                    })
                    // All six items share visible, and drawSelector builds a new
                    // SympathyGridBuilder when selected changes.
                    x.u0_2.d(visible, null, enter, exit, null, content, composer, 196992, 18)
                    composer.S()
                } else {
                    composer.P()
                }
                return Unit
            }
        }
        grid.b(count, null, itemKind, z1.h_2(-1942245546, itemContent, true))
    }
}
