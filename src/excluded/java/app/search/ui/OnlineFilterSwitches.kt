/*
 * Places two boolean filters, online now and with photo, in a search card with zero padding. Their
 * flags, titles and change callbacks pass unchanged to TitledSearchCardContent, so this wrapper
 * holds no state and adds no logic of its own.
 */
package app.search.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
fun FilterSwitches(
    isNowOnline: Boolean,
    isWithPhoto: Boolean,
    onlineTitle: String,
    withPhotoTitle: String,
    onNowOnlineChange: (Boolean) -> Unit,
    onWithPhotoChange: (Boolean) -> Unit
) {
    SearchMainCard(
        padding = PaddingValues(0.dp)
    ) {
        TitledSearchCardContent(
            isNowOnline = isNowOnline,
            onlineTitle = onlineTitle,
            onNowOnlineChange = onNowOnlineChange,
            isWithPhoto = isWithPhoto,
            withPhotoTitle = withPhotoTitle,
            onWithPhotoChange = onWithPhotoChange
        )
    }
}
