/*
 * Turns a tap offset in the annotated text into the agreement or privacy callback.
 */
package authorization.ui

import androidx.compose.ui.text.AnnotatedString

class LinkClickListener(
    private val text: AnnotatedString,
    private val onAgreementClick: () -> Unit,
    private val onPrivacyClick: () -> Unit
) : Function1<Int, Unit> {

    override fun invoke(offset: Int) {
        // Takes only the first TAG_URL annotation at the offset; a tap with no annotation or an
        // unknown item does nothing.
        val range = text.getStringAnnotations("TAG_URL", offset, offset)
            .firstOrNull()
        when (range?.item) {
            "agreement" -> onAgreementClick()
            "privacy" -> onPrivacyClick()
        }
    }
}
