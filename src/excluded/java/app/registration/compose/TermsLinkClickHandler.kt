/*
 * Sends a click at a character offset to the agreement or privacy callback.
 */
package app.registration.compose

import androidx.compose.ui.text.AnnotatedString

class TermsLinkClickHandler(
    val linkSpans: AnnotatedString,
    val onAgreement: () -> Unit,
    val onPrivacy: () -> Unit
) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        val spans = linkSpans.b(p1, p1, "TAG_URL")
        // Only the first entry found at that offset counts, and an unknown value or no entry
        // ignores the click.
        spans.firstOrNull()?.let { span ->
            when (span.a) {
                "agreement" -> onAgreement()
                "privacy" -> onPrivacy()
            }
        }
    }
}
