/*
 * Converts an HTML fragment into a Compose AnnotatedString. getAnnotatedFromHtml parses the
 * fragment with Jsoup, walks its body with a ComposeNodeVisitor, and returns the text and styles
 * the visitor built. getAnnotatedStringFromHtml is the composable entry point: it takes link,
 * quote and optional bold colors from the theme's primary color and caches the result across
 * recompositions.
 */
package ru.dalmenix.search2.presentation.utils

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import org.jsoup.Jsoup
import ru.dalmenix.search2.presentation.ui.mainTypography

fun getAnnotatedFromHtml(
    string: String,
    listMarkerSpace: Double? = null,
    boldWeight: FontWeight = FontWeight.Bold,
    boldColor: Color? = null,
    linkColor: Color? = null,
    linkWeight: FontWeight = FontWeight.Bold,
    quoteColor: Color? = null
): AnnotatedString {
    // Any tag that is a key of this map is styled as a heading paragraph by the visitor.
    val hTagStyles = mapOf(
        "h1" to mainTypography.h1,
        "h2" to mainTypography.h2,
        "h3" to mainTypography.h3,
        "h4" to mainTypography.h4,
        "h5" to mainTypography.h5,
        "h6" to mainTypography.h6
    )
    // parseBodyFragment wraps the input in a body element, so traversal starts from body. The body
    // element itself matches no visitor branch.
    val root = Jsoup.parseBodyFragment(string)
    // The arguments are passed by position, and their order matches the visitor's constructor.
    // Swapping two of them of the same type would compile but mix up styles.
    val visitor = ComposeNodeVisitor(
        hTagStyles,
        listMarkerSpace,
        boldWeight,
        boldColor,
        quoteColor,
        linkWeight,
        linkColor
    )
    // A new visitor is built on each call, so no list, line-break or builder state carries over
    // from an earlier conversion.
    root.body().traverse(visitor)
    return visitor.annotatedString
}

@Composable
fun getAnnotatedStringFromHtml(
    string: String,
    listMarkerSpace: Double? = null,
    coloredBold: Boolean = false,
    boldWeight: FontWeight = FontWeight.Bold,
    linkWeight: FontWeight = FontWeight.Bold
): AnnotatedString {
    // Reading the theme color here makes a theme change part of the remember keys below.
    val linkColor = MaterialTheme.colors.primary
    // The result is rebuilt when the string, a styling argument or the primary color changes.
    return remember(string, listMarkerSpace, coloredBold, boldWeight, linkWeight, linkColor) {
        getAnnotatedFromHtml(
            string = string,
            listMarkerSpace = listMarkerSpace,
            boldWeight = boldWeight,
            boldColor = if (coloredBold) linkColor else null,
            linkColor = linkColor,
            linkWeight = linkWeight,
            quoteColor = linkColor
        )
    }
}
