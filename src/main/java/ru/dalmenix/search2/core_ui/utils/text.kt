/*
 * Turns an HTML fragment into a styled AnnotatedString. Jsoup parses the fragment, and a
 * ComposeNodeVisitor walks the result, mapping tags to spans, paragraphs and link annotations. The
 * composable wrapper reads the theme's primary color, applies it to links and quotes and, on
 * request, to bold text, and caches the conversion across recompositions. The plain function needs
 * no composition and takes heading styles from a fixed default Typography.
 */
package ru.dalmenix.search2.core_ui.utils

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import org.jsoup.Jsoup
import androidx.compose.material.Typography

@Composable
fun getAnnotatedStringFromHtml(
    string: String,
    listMarkerSpace: Double? = null,
    useBoldColor: Boolean = false,
    boldWeight: FontWeight = FontWeight.Bold,
    linkWeight: FontWeight = FontWeight.Bold,
    linkUnderlined: Boolean = false,
): AnnotatedString {
    // Read in composable scope, outside remember, because MaterialTheme.colors is a composition
    // local. It is also used as a key of that remember.
    val colorPrimary = MaterialTheme.colors.primary

    // Keyed on the string, the styling arguments and the primary color, so a change to any of
    // them rebuilds the result.
    val annotatedString = remember(
        string, listMarkerSpace, useBoldColor, boldWeight, linkWeight, linkUnderlined, colorPrimary
    ) {
        getAnnotatedFromHtml(
            string = string,
            listMarkerSpace = listMarkerSpace,
            boldWeight = boldWeight,
            boldColor = if (useBoldColor) colorPrimary else null,
            linkWeight = linkWeight,
            linkColor = colorPrimary,
            linkUnderlined = linkUnderlined,
            quoteColor = colorPrimary,
        )
    }
    return annotatedString
}

// The default Material typography, as the one MainTheme shares
private val mainTypography = Typography()

/**
 * Headings use the module-level default Typography rather than a composition-local theme, which
 * lets this function run outside composition.
 */
fun getAnnotatedFromHtml(
    string: String,
    listMarkerSpace: Double? = null,
    boldWeight: FontWeight = FontWeight.Bold,
    boldColor: Color? = null,
    linkWeight: FontWeight = FontWeight.Bold,
    linkColor: Color? = null,
    linkUnderlined: Boolean = false,
    quoteColor: Color? = null
): AnnotatedString {
    // A new visitor is built on every call because its builder and flags keep state from one
    // traversal.
    val nodeVisitor = ComposeNodeVisitor(
        hTagStyles = mapOf(
            "h1" to mainTypography.h1,
            "h2" to mainTypography.h2,
            "h3" to mainTypography.h3,
            "h4" to mainTypography.h4,
            "h5" to mainTypography.h5,
            "h6" to mainTypography.h6
        ),
        liTagIndentValue = listMarkerSpace,
        bTagWeight = boldWeight,
        bTagColor = boldColor,
        quoteTagColor = quoteColor,
        aTagWeight = linkWeight,
        aTagColor = linkColor,
        aTagUnderlined = linkUnderlined,
    )
    // parseBodyFragment places the input inside a full document's body. Traversal starts at body,
    // which matches no branch, and each descendant then passes through head() and tail() in
    // document order.
    Jsoup.parseBodyFragment(string)
        .body()
        .traverse(nodeVisitor)
    return nodeVisitor.annotatedString
}
