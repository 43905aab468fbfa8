/*
 * Renders a full-width notice from two string resources: a message line in the secondary text
 * color, and an accent-colored action line that calls onCancelBlockClick when tapped, with no
 * ripple. A hairline divider closes the notice.
 */
package app.compose.callbacks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import extensions.noRippleClickable

import ru.dalmenix.search.R

import theme.LocalAppColors
import theme.LocalAppTypography

@Composable
fun BlockedPhotoNotice(onCancelBlockClick: () -> Unit, modifier: Modifier = Modifier) {
    // The outer column builds its own Modifier, so the caller's modifier reaches only the spacers,
    // the clickable text and the divider, not the notice's background or width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = LocalAppColors.current.primaryBackground,
                shape = RectangleShape
            )
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
        ) {
            Text(
                text = stringResource(R.string.photo_viewer_gallery_you_blocked),
                style = LocalAppTypography.current.body,
                color = LocalAppColors.current.secondaryText,
            )
            Spacer(modifier.size(12.dp))
            Text(
                text = stringResource(R.string.photo_viewer_gallery_cancel_block),
                style = LocalAppTypography.current.body,
                color = LocalAppColors.current.accentText,
                modifier = modifier.noRippleClickable(onCancelBlockClick)
            )
            Spacer(modifier.height(12.dp))
        }

        // The divider sits outside the padded inner column, so it spans the full width instead of
        // being inset by the 16dp side padding.
        Spacer(modifier = modifier.fillMaxWidth().height(0.5.dp).background(LocalAppColors.current.divider))
    }
}
