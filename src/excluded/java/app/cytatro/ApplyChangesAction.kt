/*
 * Back-navigation callback: each call forwards to goBack on the fragment it was built with.
 */
package app.cytatro

class ApplyChangesAction(private val receiver: CytaTroFragment) : Function0<Unit> {
    override fun invoke() {
        receiver.goBack()
    }
}
