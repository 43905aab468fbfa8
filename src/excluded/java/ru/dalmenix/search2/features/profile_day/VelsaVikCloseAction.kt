/*
 * Adapts the fragment's closeDay call into a function value that takes no arguments.
 */
package ru.dalmenix.search2.features.profile_day

class VelsaVikCloseAction(private val receiver: VelsaVikFragment) : Function0<Unit> {
    override fun invoke() {
        receiver.closeDay()
    }
}
