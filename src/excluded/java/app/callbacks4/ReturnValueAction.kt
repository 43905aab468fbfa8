/*
 * Nonzero kinds return et1.a applied to the target; kind 0 opens the own profile photos screen and
 * returns Unit.
 */
package app.callbacks4

import yads.et1

class ReturnValueAction(private val kind: Int, private val target: Any) : Function0<Any?> {
    override fun invoke(): Any? {
        val a = target as Any
        if (kind != 0) {
            return et1.a(a as et1)
        }
        val tm = (a as TransitionManagerFragment).transitionManager
        val activity = a.requireActivity()
        tm.openOwnProfilePhotos(activity)
        return Unit
    }
}
