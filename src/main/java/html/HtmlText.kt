package html

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import utils.annotatedText

/**
 * The string's HTML markup as styled text, its links tagged TAG_URL with their href as the
 * message links of the app's dialogs read them, parsed again only when the string changes. A given
 * fontWeight is the base weight; bold markup inside the HTML still wins over it.
 */
@Composable
fun String.rememberHtmlAnnotatedString(fontWeight: FontWeight? = null): AnnotatedString = remember(this, fontWeight) {
    val text = annotatedText(this)
    if (fontWeight == null) text else buildAnnotatedString { withStyle(SpanStyle(fontWeight = fontWeight)) { append(text) } }
}

@Composable
@JvmName("rememberHtmlAnnotatedStringOf")
fun rememberHtmlAnnotatedString(html: String, fontWeight: FontWeight? = null): AnnotatedString = html.rememberHtmlAnnotatedString(fontWeight)
