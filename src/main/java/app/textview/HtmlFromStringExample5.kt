package app.textview

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import ru.dalmenix.search2.core_ui.utils.ComposeNodeVisitor
import ru.dalmenix.search2.core_ui.utils.getAnnotatedFromHtml

/**
 * The HTML as styled text with links in linkColor; a tap on a link passes its address to
 * onLinkClick, a tap elsewhere does nothing.
 */
@Composable
fun HtmlFromStringExample5(
    html: String,
    modifier: Modifier = Modifier,
    linkColor: Color,
    style: TextStyle,
    onLinkClick: (String) -> Unit,
) {
    val text = remember(html, linkColor) { getAnnotatedFromHtml(html, linkColor = linkColor) }
    ClickableText(text, modifier, style) { offset ->
        text.getStringAnnotations(ComposeNodeVisitor.TAG_URL, offset, offset).firstOrNull()?.let { onLinkClick(it.item) }
    }
}
