/*
 * Kind 0 forwards to j25.a. Any other kind calls perform on its views.ViewAction argument and
 * returns Unit.
 */
package app.adapters

import yads.j25

class ViewActionFunction1(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> j25.a(p1)
        else -> {
            (p1 as views.ViewAction).perform()
            Unit
        }
    }
}
