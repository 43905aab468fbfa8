package utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import org.jsoup.Jsoup
import v8.HtmlTextVisitor

/**
 * The string's HTML markup as styled text. Each link's href is kept as a string annotation over
 * the link text, in the order the links appear, and the link text gets linkFontWeight.
 */
fun annotatedText(text: String, linkFontWeight: FontWeight = FontWeight.Bold): AnnotatedString {
    val visitor = HtmlTextVisitor(emptyMap(), null, FontWeight.Bold, null, null, linkFontWeight, null, false)
    Jsoup.parseBodyFragment(text).body().traverse(visitor)
    return visitor.toAnnotatedString()
}
