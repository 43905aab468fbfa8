/*
 * Immutable input for the edit screen: description text and processing flag.
 */
package app.compose5

data class EditPhotoUiState(
    val description: String,
    val isProcessing: Boolean,
)
