/*
 * For nonzero kinds sets the target's value to null; for kind 0 opens the entry screen from the
 * target fragment's activity, and requireActivity throws if the fragment is detached.
 */
package app.callbacks4

class ClearValueAction(private val kind: Int, private val target: Any) : Function0<Unit> {
    override fun invoke() {
        val a = target as Any
        if (kind != 0) {
            @Suppress("UNCHECKED_CAST")
            (a as p1.f2_2<Any?>).setValue(null)
            return
        }
        val tm = (a as TransitionManagerFragment).transitionManager
        val activity = a.requireActivity()
        tm.openEntry(activity)
    }
}
