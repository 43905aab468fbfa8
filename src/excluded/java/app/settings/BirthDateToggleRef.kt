/*
 * Callable that writes the birth date visibility flag into the view model's state, then
 * revalidates.
 */
package app.settings

internal class BirthDateToggleRef(
    private val receiver: BirthDateViewModel
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        val state = receiver.state
        state.value = state.value.copy(isBirthDateVisible = isVisible)
        receiver.validateBirthDate()
    }
}
