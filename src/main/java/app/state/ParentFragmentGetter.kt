/*
 * Returns the same fragment it was constructed with on every call.
 */
package app.state

import app.support3.SupportFragment

internal class ParentFragmentGetter(private val fragment: SupportFragment) :
    () -> SupportFragment {
    override fun invoke(): SupportFragment = fragment
}
