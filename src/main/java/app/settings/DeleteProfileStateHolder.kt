/*
 * Holds a DeleteProfileViewModel reference as a single value.
 */
package app.settings

class DeleteProfileStateHolder(
    val viewModel: DeleteProfileViewModel
)
