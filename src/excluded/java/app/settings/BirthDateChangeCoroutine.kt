/*
 * Runs one birth date change through the view model's state: it sets loading, validates, sends the
 * date to the profiles repository and records success, or stores any thrown error, then clears
 * loading and validates again.
 */
package app.settings

class BirthDateChangeCoroutine(val viewModel: BirthDateViewModel) {
    suspend fun change() {
        try {
            viewModel.state.value = viewModel.state.value.copy(loading = true)
            viewModel.validateBirthDate()
            viewModel.profilesRepository.updateBirthDate(viewModel.getBirthDate())
            viewModel.state.value = viewModel.state.value.copy(changeSuccessful = true)
        } catch (exception: Throwable) {
            // Any Throwable lands here, including one thrown by validateBirthDate, so a failed
            // check skips the repository call and changeSuccessful stays unset.
            viewModel.state.value = viewModel.state.value.copy(changeError = exception)
        } finally {
            viewModel.state.value = viewModel.state.value.copy(loading = false)
            viewModel.validateBirthDate()
        }
    }
}
