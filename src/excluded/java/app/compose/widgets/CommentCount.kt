/*
 * Draws a full-width panel of fixed height on the theme's panel background, with a 48dp comment
 * icon centred above a text built from count. Both items are stacked in the middle of the panel.
 */
package app.compose.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import labels.CallsLabel
import ru.dalmenix.search.R
import theme.LocalAppColors
import theme.LocalAppTypography

@Composable
fun CommentCount(
    modifier: Modifier = Modifier,
    count: Int
) {
    // Extends the caller's modifier, so whatever the caller set there applies outside the 158dp
    // height and the background. The background is drawn after sizing, so it fills exactly that
    // area.
    val shape = modifier
        .fillMaxWidth(1f)
        .height(158.dp)
        .background(
            color = LocalAppColors.current.panelBackground,
            shape = RectangleShape
        )
    Column(
        modifier = shape,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no content description, accessibility services skip the icon and the count text
        // carries the meaning.
        Icon(
            painter = painterResource(R.drawable.icn_24_comments),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = LocalAppColors.current.iconTint
        )
        Text(
            text = CallsLabel.countText(Modifier, 8.dp, currentComposer, count, currentComposer),
            style = LocalAppTypography.current.body,
            color = LocalAppColors.current.secondaryText,
            textAlign = TextAlign.Center
        )
    }
}
