/*
 * Callable that stores the chosen month index in the view model's date state, then reruns birth
 * date validation.
 */
package app.settings

internal class BirthDateIntRef(
    private val receiver: BirthDateViewModel
) : (Int) -> Unit {
    override fun invoke(monthIndex: Int) {
        val state = receiver.state
        state.value = state.value.copy(
            date = state.value.date.copy(month = monthIndex)
        )
        receiver.validateBirthDate()
    }
}
