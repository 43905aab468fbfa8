package app.ads.ui

import yads.lb1

// One class shared by several lambdas; the index selects the body.
internal class IndexedLambda(private val index: Int) : (Any?) -> Any? {
    /**
     * Index 0 casts p1 to SwipeDirection, throwing otherwise, and does nothing else.
     */
    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> {
            p1 as SwipeDirection
            Unit
        }

        else -> lb1.a(p1)
    }
}
