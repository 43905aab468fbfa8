/*
 * Maps a tapped character offset to the first TAG_URL annotation covering it and calls the
 * agreement or privacy callback. Any other item, or no annotation, does nothing.
 */
package app.auth.screen

import androidx.compose.ui.text.AnnotatedString

class UrlClickHandler(
    val annotatedText: AnnotatedString,
    val onAgreementClick: () -> Unit,
    val onPrivacyClick: () -> Unit,
) : Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        annotatedText
            .getStringAnnotations(tag = "TAG_URL", start = offset, end = offset)
            .firstOrNull()
            ?.let { annotation ->
                when (annotation.item) {
                    "agreement" -> onAgreementClick()
                    "privacy" -> onPrivacyClick()
                }
            }
    }
}
