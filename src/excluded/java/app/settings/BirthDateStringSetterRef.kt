package app.settings

internal class BirthDateStringSetterRef(
    private val receiver: BirthDateViewModel
) : (String) -> Unit {
    override fun invoke(year: String) {
        val state = receiver.state
        // Only an empty value or a number is accepted
        if (year.isEmpty() || year.toIntOrNull() != null) {
            state.value = state.value.copy(
                date = state.value.date.copy(year = year)
            )
            receiver.validateBirthDate()
        }
    }
}
