/*
 * Holds the screen state for searching by id, together with sealed types for user inputs, one-off
 * effects and the state changes that update it. The defaults describe an idle screen: online,
 * empty text, not loading and no error.
 */
package sv

data class SearchByIdStateUi(
    val isNetworkConnectionAvailable: Boolean = true,
    val text: String = "",
    val isLoading: Boolean = false,
    val errorTextRes: Int? = null,
) {
    sealed interface SearchByIdInput {
        data class TextChanged(val text: String) : SearchByIdInput
        data object InputFocused : SearchByIdInput
        data object SearchClicked : SearchByIdInput
    }

    sealed interface SearchByIdEffect {
        data class OpenProfile(val profileId: Long) : SearchByIdEffect
    }

    /**
     * Each change carries a new value for a single field of the state.
     */
    sealed interface SearchByIdStateChange {
        data class NetworkConnectionAvailableChanged(val isAvailable: Boolean) : SearchByIdStateChange
        data class TextChanged(val text: String) : SearchByIdStateChange
        data class LoadingChanged(val isLoading: Boolean) : SearchByIdStateChange
        data class ErrorChanged(val errorTextRes: Int?) : SearchByIdStateChange
    }
}
