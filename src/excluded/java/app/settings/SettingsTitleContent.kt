/*
 * Shows the birth date error from a BirthDateViewModel.UiState as small error-coloured text.
 */
package app.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.calling.ThemeColors2

class SettingsTitleContent (
    private val viewState: BirthDateViewModel.UiState
) {
    /**
     * Content is an extension on AnimatedVisibilityScope, so it can only be called inside an
     * AnimatedVisibility block, which decides when the text shows.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // A null birthDateError becomes an empty string instead of removing the Text.
        Text(
            text = viewState.birthDateError.orEmpty(),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = ThemeColors2.current.errorText,
            fontSize = 12.sp,
        )
    }
}
