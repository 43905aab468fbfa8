/*
 * Composes a row of fixed height that holds a reply label and a close icon whose click calls
 * onClose. As an AnimatedVisibilityScope extension, it can only be called from animated-visibility
 * content. isCompact picks the row's decoration, and a private RowScope helper builds the label so
 * it can take the row's spare width.
 */
package app.compose.widgets

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import theme.LocalAppColors
import theme.LocalAppTypography
import app.compose2.IconImage

@Composable
fun AnimatedVisibilityScope.ReplyBannerContent(
    replyName: String?,
    isCompact: Boolean,
    onClose: () -> Unit
) {
    // Compact mode only indents by 16dp. Otherwise the row is indented 24dp and then given the
    // panel background with 24dp top corners, drawn after the padding so it starts at the indent.
    val bgModifier = if (isCompact) {
        Modifier.padding(start = 16.dp)
    } else {
        Modifier
            .padding(start = 24.dp)
            .background(
                LocalAppColors.current.panelBackground,
                RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            )
    }

    Row(
        modifier = Modifier.fillMaxWidth().height(ReplyBannerHeight).then(bgModifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextComposableContent(replyName)

        // Close button
        IconImage(
            resId = R.drawable.icn_16_close,
            tint = LocalAppColors.current.iconTint,
            onClick = onClose
        )
    }
}

@Composable
private fun androidx.compose.foundation.layout.RowScope.TextComposableContent(replyName: String?) {
    // Weight 1f gives the label all the width left after the close icon, which keeps the icon at
    // the row's end.
    Text(
        text = buildAnnotatedString {
            append(stringResource(R.string.photo_viewer_comment_reply_prefix))
            append(" ")
            withStyle(SpanStyle(fontWeight = FontWeight.j)) {
                // A null name appends nothing, leaving only the prefix and a trailing space.
                append(replyName ?: "")
            }
        },
        style = LocalAppTypography.current.body,
        color = LocalAppColors.current.bodyText,
        modifier = Modifier.weight(1f)
    )
}
