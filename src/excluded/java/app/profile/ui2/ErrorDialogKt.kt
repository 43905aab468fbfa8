/*
 * Shows a centered empty-state panel with an icon, a title, rich text and one BRAND-styled button
 * whose click runs onClick.
 */
package app.profile.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.compose2.ButtonStyle
import app.emptystate.ButtonOptions
import app.emptystate.EmptyStateStatelessContent
import androidx.compose.ui.unit.dp

@Composable
fun ErrorDialog(
    iconRes: Int,
    title: String,
    text: AnnotatedString,
    buttonLabel: String,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier is applied first, such as a weight from a Column. Then 8dp of side
    // padding and 48dp of bottom padding shrink the area in which the content is centered.
    Box(
        modifier = modifier.padding(horizontal = 8.dp).padding(bottom = 48.dp),
        contentAlignment = Alignment.Center
    ) {
        // The icon is a drawable resource id, and onButtonClick gets onClick unchanged, so the
        // panel itself keeps no state.
        EmptyStateStatelessContent(
            icon = iconRes,
            title = title,
            text = text,
            button = ButtonOptions(
                text = buttonLabel,
                style = ButtonStyle.BRAND
            ),
            onButtonClick = onClick
        )
    }
}
