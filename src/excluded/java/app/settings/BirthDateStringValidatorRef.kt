package app.settings

internal class BirthDateStringValidatorRef(
    private val receiver: BirthDateViewModel
) : (String) -> Unit {
    override fun invoke(day: String) {
        val state = receiver.state
        // Only an empty value or a number is accepted
        if (day.isEmpty() || day.toIntOrNull() != null) {
            state.value = state.value.copy(
                date = state.value.date.copy(day = day)
            )
            receiver.validateBirthDate()
        }
    }
}
