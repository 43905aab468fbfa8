/*
 * Maps a clicked offset in the agreement text to its first "TAG_URL" annotation and opens the
 * agreement or privacy policy through the fragment's transition.
 */
package registration

import androidx.compose.ui.text.AnnotatedString

class AgreementLinkHandler(
    private val text: AnnotatedString,
    private val fragment: RegistrationMainFragment
) : Function1<Int, Unit> {

    override fun invoke(id: Int) {
        // Offsets without an annotation, or with any other item, do nothing.
        text.getStringAnnotations("TAG_URL", id, id).firstOrNull()?.let {
            when (it.item) {
                "agreement" -> fragment.transition.openAgreement(fragment.requireActivity())
                "privacy" -> fragment.transition.openPrivacyPolicy(fragment.requireActivity())
                else -> {}
            }
        }
    }

}
