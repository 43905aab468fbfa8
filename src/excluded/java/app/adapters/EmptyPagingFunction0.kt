/*
 * Kind 0 returns wq0.a(). Any other kind builds a REFRESH q1_2.b_2 from one a5_2 made of 0 and an
 * empty list, two zeros, h1_2.d and null.
 */
package app.adapters

import y6.i1_2
import y6.q1_2
import yads.wq0

class EmptyPagingFunction0(val kind: Int) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> wq0.a()
        else -> {
            val list = listOf(y6.a5_2<Any>(0, emptyList()))
            val d = y6.h1_2.d
            q1_2.b_2<Any>(i1_2.REFRESH, list, 0, 0, d, null)
        }
    }

}
