package html

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.withStyle

/**
 * The string's HTML markup as styled text, parsed again only when the string changes. A given
 * fontWeight is the base weight; bold markup inside the HTML still wins over it.
 */
@Composable
fun String.rememberHtmlAnnotatedString(fontWeight: FontWeight? = null): AnnotatedString = remember(this, fontWeight) {
    val text = AnnotatedString.fromHtml(this)
    if (fontWeight == null) text else buildAnnotatedString { withStyle(SpanStyle(fontWeight = fontWeight)) { append(text) } }
}

@Composable
fun rememberHtmlAnnotatedString(html: String): AnnotatedString = html.rememberHtmlAnnotatedString()
