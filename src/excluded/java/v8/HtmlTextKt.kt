/*
 * Converts an HTML fragment into a styled AnnotatedString. jsoup parses the fragment and an
 * HtmlTextVisitor walks its body, taking heading styles from the app typography. The composable
 * wrapper reads the theme's primary color and maps its flags onto that color for links, quotes
 * and, optionally, bold text.
 */
package v8

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import org.jsoup.Jsoup
import app.theme.getTypography

fun parseHtmlToAnnotatedString(
    string: String,
    listMarkerSpace: Double?,
    boldWeight: FontWeight,
    boldColor: Color?,
    linkWeight: FontWeight,
    linkColor: Color?,
    linkUnderlined: Boolean,
    quoteColor: Color?
): AnnotatedString {
    // Only h1 to h6 get typography styles, and the visitor treats any tag found in this map as a
    // heading. quoteColor is passed before linkWeight to follow the visitor's constructor order.
    val visitor = HtmlTextVisitor(
        mapOf(
            Pair("h1", getTypography().h1),
            Pair("h2", getTypography().h2),
            Pair("h3", getTypography().h3),
            Pair("h4", getTypography().h4),
            Pair("h5", getTypography().h5),
            Pair("h6", getTypography().h6)
        ),
        listMarkerSpace,
        boldWeight,
        boldColor,
        quoteColor,
        linkWeight,
        linkColor,
        linkUnderlined
    )
    // parseBodyFragment puts the input inside a body element. The visitor's head and tail then run
    // for every node beneath it in document order.
    Jsoup.parseBodyFragment(string).body().traverse(visitor)
    return visitor.toAnnotatedString()
}

@Composable
fun getAnnotatedStringFromHtml(
    string: String,
    listMarkerSpace: Double? = null,
    primaryBoldColor: Boolean = false,
    boldWeight: FontWeight = FontWeight.Bold,
    linkWeight: FontWeight = FontWeight.Bold,
    linkUnderlined: Boolean = false,
): AnnotatedString {
    val primary = MaterialTheme.colors.primary
    // The result is cached by the string, the styling arguments and the theme color, so a change
    // to any of them reparses it.
    return remember(
        string,
        listMarkerSpace,
        primaryBoldColor,
        boldWeight,
        linkWeight,
        linkUnderlined,
        primary
    ) {
        // Links and quotes always take the primary color. Bold text takes it only when
        // primaryBoldColor is true; otherwise null leaves bold text in the inherited color.
        parseHtmlToAnnotatedString(
            string,
            listMarkerSpace,
            boldWeight,
            if (primaryBoldColor) primary else null,
            linkWeight,
            primary,
            linkUnderlined,
            primary
        )
    }
}
