/*
 * Turns the HTML registration hint into clickable styled text. Jsoup parses the string,
 * ComposeNodeVisitor walks the nodes and builds an annotated string with links at weight W500 in
 * the theme's primary colour, and ClickableText passes clicks to AgreementLinkHandler together
 * with that same text.
 */
package registration

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import org.jsoup.Jsoup
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.utils.ComposeNodeVisitor

/**
 * The terms hint under the registration form. Its links are tagged TAG_URL with the items
 * "agreement" and "privacy", which AgreementLinkHandler opens.
 */
@Composable
fun ComposeCallAction(fragment: RegistrationMainFragment) {
    val html = stringResource(R.string.fragment_registration_2_registration_hint)
    val linkColor = MaterialTheme.colors.primary
    // The parsed text is cached under the string, so recomposition does not parse the HTML again
    // while the string stays the same.
    val text = remember(html) {
        val visitor = ComposeNodeVisitor(hTagStyles = emptyMap(), aTagWeight = FontWeight.W500, aTagColor = linkColor)
        Jsoup.parseBodyFragment(html).body().traverse(visitor)
        visitor.annotatedString
    }
    ClickableText(
        text = text,
        style = LocalTextStyle.current.copy(fontSize = 14.sp, textAlign = TextAlign.Center),
        onClick = AgreementLinkHandler(text, fragment)
    )
}
