/*
 * Adapts a two-argument callback to either a guests fragment or an intro fragment, and the
 * constructor that is used fixes which branch invoke takes.
 */
package app.callbacks4

import intro.IntroFragment

class ActionInvoker2 private constructor(private val kind: Int, private val target: Any) : Function2<Any?, Any?, Unit> {

    /**
     * The marker argument is not used; only the fragment type picks kind 0.
     */
    constructor(fragment: GuestsFragment, marker: Int) : this(0, fragment)

    constructor(fragment: IntroFragment) : this(1, fragment)

    override fun invoke(first: Any?, second: Any?) {
        if (kind != 0) {
            (target as IntroFragment).finishWithResult(first as Long, second as String, false)
        } else {
            (target as GuestsFragment).renderProfileCard(n1.w0_2.b(1), first as p1.o_2)
        }
    }
}
