/*
 * Toggles the view model's data storage setting through the profiles repository, keeping the
 * loading flag true only while the call runs.
 */
package app.settings

class DataStorageSwitchCoroutine(private val viewModel: SettingsDataStorageViewModel) {
    suspend fun run() {
        viewModel.apply {
            val enabled = dataStorageEnabled
            val loading = isLoading
            enabled.value = !enabled.value
            try {
                loading.value = true
                profilesRepository.setDataStorageEnabled(enabled.value)
            } catch (e: Exception) {
                e.printStackTrace()
                // Undoes the early flip so the shown flag matches the stored one again.
                enabled.value = !enabled.value
                this.showError(e.localizedMessage ?: e.message ?: e.toString())
            } finally {
                loading.value = false
            }

        }
    }
}
