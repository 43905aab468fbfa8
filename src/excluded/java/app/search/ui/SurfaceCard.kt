/*
 * Builds a full-width card as a Column, with the content padded by 16dp unless told otherwise. The
 * modifier chain clips to 16dp rounded corners first, so the fill color and any caller modifier,
 * like RateCard's gradient and image, are cut to that shape. When decorated is true, a draw layer
 * is added that draws the content unchanged; when onClick is given, the whole card becomes
 * clickable.
 */
package app.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.ui.calling.ThemeColors2

@Composable
internal fun SearchMainCard(
        modifier: Modifier = Modifier,      onClick: (() -> Unit)? = null,
        color: Color = ThemeColors2.localColors.current.cardBackground,
        padding: PaddingValues = PaddingValues(16.dp),
        decorated: Boolean = false,
        content: @Composable ColumnScope.() -> Unit,
) {
    var cardModifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(color, RectangleShape)
            .then(modifier)
            .then(if (decorated) Modifier.drawWithCache { onDrawWithContent { drawContent() } } else Modifier)
    // The whole card is clickable without a ripple when a click handler is given.
    if (onClick != null) {
        cardModifier = cardModifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
        )
    }
    // Padding goes after the clip, background and click modifiers, so it spaces the content inside
    // the colored, clickable area rather than around it.
    Column(
            modifier = cardModifier.padding(padding),
            content = content
    )
}
