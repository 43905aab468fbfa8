/*
 * Function object whose behaviour is chosen by kind. Kind 0 calls target as a no-argument function
 * and ignores param. Any other kind treats target as a SystemEventsAdapter, sets isChecked from
 * param, which must be a non-null Boolean, and refreshes the adapter.
 */
package app.registration.compose

import app.feature.events.SystemEventsAdapter

private class AdapterLambda(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                target as () -> Unit

                target()
            }

            else -> {
                target as SystemEventsAdapter
                target.isChecked = param as Boolean
                target.notifyDataSetChanged()
            }
        }
    }
}
