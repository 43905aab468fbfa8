/*
 * Handles a click at a character index in the consent text. If a TAG_URL annotation covers that
 * index, the agreement or privacy callback runs. Otherwise the consent value is toggled.
 */
package app.registration.compose

import androidx.compose.ui.text.AnnotatedString

private class LinkClickHandler(
    private val links: AnnotatedString,
    private val onConsentChanged: (Boolean) -> Unit,
    private val consentChecked: Boolean,
    private val onAgreementClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        val link = links.getStringAnnotations(
            "TAG_URL",
            index,
            index
        ).firstOrNull()

        if (link != null) {
            // An annotation with any other item does nothing, and consent is not toggled either.
            when (link.item) {
                "agreement" -> {
                    onAgreementClick()
                }

                "privacy" -> {
                    onPrivacyClick()
                }
            }
        } else {
            // consentChecked is fixed at construction, so this handler must be rebuilt after
            // consent changes, or repeated taps send the same value.
            onConsentChanged(!consentChecked)
        }
    }
}
