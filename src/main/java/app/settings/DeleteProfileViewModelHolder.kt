/*
 * Holds a DeleteProfileViewModel reference, in the same shape as DeleteProfileStateHolder.
 */
package app.settings

class DeleteProfileViewModelHolder(
    val viewModel: DeleteProfileViewModel
)
