package html

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/**
 * The string's HTML markup as styled text, parsed again only when the string changes.
 */
@Composable
fun String.rememberHtmlAnnotatedString(): AnnotatedString = remember(this) { AnnotatedString.fromHtml(this) }
