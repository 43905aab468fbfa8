/*
 * Saves the gender at the selected index through the repository, records success or the caught
 * error in the UI state, and clears the loading flag in every case.
 */
package app.settings

suspend fun SettingsGenderViewModel.acceptGender() {
    try {
        uiState.value = uiState.value.copy(isLoading = true)
        val gender =  uiState.value.genderList[uiState.value.genderIndex]
        profilesRepository.updateGender(gender)
        uiState.value = uiState.value.copy(successful = true)
    } catch (ex: Throwable) {
        uiState.value = uiState.value.copy(error = ex)
    } finally {
        uiState.value = uiState.value.copy(isLoading = false)
    }
}
