/*
 * Builds a compact menu of comment actions: CommentActions stacks one CommentActionButton row per
 * non-null handler, and each row shows an icon and a label and calls its handler when tapped. The
 * column sizes itself to its widest row, and every row then stretches to that width so all tap
 * areas line up. Colors and text style come from the current ThemeColors2 locals, so the menu
 * follows whatever surface theme encloses it.
 */
package app.compose.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.calling.ThemeColors2
import app.ui.calling.ThemeDimens
import app.util.Spacer
import ru.dalmenix.search.R

/**
 * The corners are clipped before the background is drawn, so the rectangular background is cut to
 * the rounded shape. Padding comes last, so the background also covers the 8dp gap at the top and
 * bottom.
 */
@Composable
fun CommentActions(
    onReply: (() -> Unit)?,
    onDelete: (() -> Unit)?,
    onCopy: (() -> Unit)?,
    onComplaint: (() -> Unit)?
) {
    // Показываются только действия, для которых передан обработчик
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Max)
            .clip(RoundedCornerShape(ThemeDimens.cornerRadius))
            .background(ThemeColors2.localSurface.current.background, RectangleShape)
            .padding(vertical = 8.dp)
    ) {
        // Rows always appear in the order reply, complaint, copy, delete, whatever the parameter
        // order; if all four handlers are null, the column shows only its padding.
        if (onReply != null) {
            CommentActionButton(R.drawable.icn_24_reply, stringResource(R.string.photo_comment_answer), onReply)
        }
        if (onComplaint != null) {
            CommentActionButton(R.drawable.icn_24_exclamation, stringResource(R.string.comment_complaint), onComplaint)
        }
        if (onCopy != null) {
            CommentActionButton(R.drawable.icn_24_copy, stringResource(R.string.photo_comment_copy_text), onCopy)
        }
        if (onDelete != null) {
            CommentActionButton(R.drawable.icn_24_trash, stringResource(R.string.photo_comment_remove), onDelete)
        }
    }
}

@Composable
fun CommentActionButton(
    @DrawableRes iconRes: Int,
    text: String,
    onClick: () -> Unit
) {
    // clickable comes before padding, so taps anywhere on the padded row register, not only taps
    // on the icon and text.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth(1f)
            .clickable(onClick = onClick)
            .padding(start = 20.dp, top = 12.dp, end = 24.dp, bottom = 12.dp)
    ) {
        val painter = painterResource(iconRes)
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = ThemeColors2.localSurface.current.iconTint
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = text,
            color = ThemeColors2.localSurface.current.textPrimary,
            style = ThemeColors2.localOnSurface.current.body
        )
    }
}
