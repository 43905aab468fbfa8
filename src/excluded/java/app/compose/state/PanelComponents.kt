/*
 * Renders a shadowed, scrollable action panel of one-line text items, colored from a ContentHelper
 * style that defaults to DefaultStyle. ActionMenu creates an ActionMenuScope holding the style,
 * runs the caller's plain (non-composable) builder lambda on it, then composes scope.Items()
 * inside ActionContent. ActionContent sizes its column to the widest child, so width-filling items
 * such as TextButton share one width. TextButton picks text and icon colors from the style's
 * enabled or disabled pair.
 */
package app.compose.state

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle

/**
 * Stateless composables for a scrollable action panel and its text items.
 */
object PanelComponents {

    /** Default panel style: white background, black text and icons, 38% black when disabled. */
    val DefaultStyle: ContentHelper = ContentHelper(
        Color.White,
        Color.Black,
        Color.Black,
        Color.Black.copy(alpha = 0.38f),
        Color.Black.copy(alpha = 0.38f),
    )

    /**
     * Shadowed, vertically scrollable container for panel items.
     *
     * @param style Panel style for colors
     * @param modifier Modifier for the container
     * @param content Composable content to host
     */
    @Composable
    fun ActionContent(
        style: ContentHelper,
        modifier: Modifier,
        content: @Composable ColumnScope.() -> Unit
    ) {
        // Modifier order matters: the shadow is drawn behind the background, and the vertical
        // padding sits outside verticalScroll, so it does not scroll away with the items.
        // IntrinsicSize.Max makes the column as wide as its widest child wants to be, so every
        // fillMaxWidth item gets that width rather than all the available width.
        Column(
            modifier = modifier
                .shadow(
                    elevation = PanelTokens.Elevation,
                    shape = RoundedCornerShape(PanelTokens.CornerRadius)
                )
                .background(style.background, RectangleShape)
                .width(IntrinsicSize.Max)
                .padding(vertical = PanelTokens.VerticalPadding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Runs in ColumnScope, so items can use column-only modifiers such as weight.
            content()
        }
    }

    /**
     * Builds the panel's items through [content] and shows them in an [ActionContent].
     */
    @Composable
    fun ActionMenu(
        modifier: Modifier = Modifier,
        style: ContentHelper = DefaultStyle,
        content: ActionMenuScope.() -> Unit
    ) {
        ActionContent(style, modifier) {
            // A new scope is built on every recomposition of this block because it is not
            // remembered, so nothing added in an earlier pass carries over.
            val scope = ActionMenuScope(style)
            content(scope)
            // Called only after the builder returns, so it sees everything the builder did to the
            // scope.
            scope.Items()
        }
    }

    // ==================== TextButton ====================

    /**
     * Clickable single-line panel item with an optional leading icon.
     * Text and icon use the style's disabled colors when [enabled] is false.
     */
    @Composable
    fun TextButton(
        text: String,
        enabled: Boolean,
        style: ContentHelper,
        modifier: Modifier,
        icon: (@Composable (Color) -> Unit)?,
        onClick: () -> Unit,
    ) {
        // Remembered per enabled/onClick pair, so clickable gets the same lambda across
        // recompositions. The enabled check repeats clickable's own flag, so onClick never runs
        // while the item is disabled.
        val onItemClick = remember(enabled, onClick) { { if (enabled) onClick() } }
        // Height is pinned to ItemHeight because min and max are equal, and width is clamped
        // between ItemMinWidth and ItemMaxWidth. Because clickable comes before padding, the
        // padded area is part of the touch target.
        Row(
            modifier = modifier
                .clickable(enabled = enabled, onClickLabel = text, onClick = onItemClick)
                .fillMaxWidth()
                .sizeIn(
                    minWidth = PanelTokens.ItemMinWidth,
                    minHeight = PanelTokens.ItemHeight,
                    maxWidth = PanelTokens.ItemMaxWidth,
                    maxHeight = PanelTokens.ItemHeight
                )
                .padding(horizontal = PanelTokens.ItemHorizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(PanelTokens.ItemHorizontalPadding),
            verticalAlignment = PanelTokens.ItemVerticalAlignment
        ) {
            if (icon != null) {
                // The icon slot is exactly IconSize wide and at most IconSize tall.
                Box(
                    modifier = Modifier.sizeIn(
                        minWidth = PanelTokens.IconSize,
                        maxWidth = PanelTokens.IconSize,
                        maxHeight = PanelTokens.IconSize
                    )
                ) {
                    icon(if (enabled) style.iconColor else style.iconColorDisabled)
                }
            }
            // weight(1f) gives the text all the width left after the icon and spacing. With
            // maxLines = 1, longer text is clipped instead of wrapped.
            BasicText(
                text = text,
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = if (enabled) style.textColor else style.textColorDisabled,
                    fontSize = PanelTokens.FontSize,
                    fontWeight = PanelTokens.TextFontWeight,
                    letterSpacing = PanelTokens.LetterSpacing,
                    textAlign = PanelTokens.ItemTextAlign,
                    lineHeight = PanelTokens.LineHeight,
                ),
                maxLines = 1,
            )
        }
    }

}
