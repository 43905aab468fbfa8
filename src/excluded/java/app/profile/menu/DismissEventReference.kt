/*
 * A function reference bound to a UserProfileViewModel; invoking it sends Dismiss to that view
 * model.
 */
package app.profile.menu

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to the view model's dismiss handler. */
class DismissEventReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {

    override fun invoke() {
        // The receiver must be a UserProfileViewModel, or the cast throws ClassCastException.
        val viewModel = this.receiver as UserProfileViewModel
        viewModel.send(UserProfileViewModel.Action.Dismiss)
    }
}
