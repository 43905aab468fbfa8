/*
 * Function object that calls goBack on the wrapped SupportFragment when invoked.
 */
package app.support3

internal class SupportGoBackReference(
    private val fragment: SupportFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.goBack()
    }
}
