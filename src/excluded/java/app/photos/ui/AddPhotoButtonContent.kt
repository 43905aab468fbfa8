/*
 * Draws a single full-width brand button of size XL on the theme's surface colour, inset 16dp
 * sideways and 8dp vertically. The class is itself a composable function taking
 * AnimatedVisibilityScope, so an instance can be handed straight to an animated-visibility content
 * slot.
 */
package app.photos.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import buttons.ButtonType
import app.ui.components.PrimaryButton
import ru.dalmenix.search.R
import theme.LocalAppColors

class AddPhotoButtonContent(
    private val photoId: Long?,
    private val canAdd: Boolean,
    private val onAddClick: (PhotoItem?) -> Unit
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.surface)
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp
                ),
            contentAlignment = Alignment.Center
        ) {
            // isOiginal is true only when photoId is null and canAdd is true; for example, photoId
            // = 5 gives false whatever canAdd holds. The click always hands null to onAddClick, so
            // no PhotoItem ever reaches that callback from this button.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.photos_activity_add_button),
                size = ButtonSize.XL,
                type = ButtonType.BRAND,
                isOiginal = photoId == null && canAdd,
                onClick = { onAddClick(null) }
            )
        }
    }
}
