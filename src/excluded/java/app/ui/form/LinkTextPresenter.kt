/*
 * Turns annotated license text into a clickable link inside a license-agreement view. render looks
 * for an Annotation whose value equals the configured key and covers its character range with two
 * spans: a LinkSpan that calls the data's onClick, and a foreground colour taken from the theme.
 * It then sets the text and a link movement method on the view.
 */
package app.ui.form

import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.ForegroundColorSpan
import androidx.core.content.res.ResourcesCompat
import app.resources.Colors2
import app.ui.views.LicenseAgreementView
import android.content.res.Resources

class LinkTextPresenter(
    private val resources: Resources,
    private val theme: Resources.Theme,
    private val annotationKey: String,
) {
    fun render(
        data: LinkText,
        view: LicenseAgreementView,
    ) {
        // The cast throws if licenseText is not a SpannedString, such as a plain String, so
        // callers must pass styled resource text.
        val text: SpannedString = data.licenseText as SpannedString
        val ss = SpannableString(text)
        val spans: Array<out Annotation>? = text.getSpans(0, text.length, Annotation::class.java)
        val linkSpan = LinkSpan(data)
        spans?.let {
            // Only the first matching annotation becomes a link; with no match the text is shown
            // unchanged and nothing is clickable.
            it.find { anno -> anno.value == annotationKey }?.let { annotation ->
                ss.setSpan(
                    linkSpan,
                    text.getSpanStart(annotation),
                    text.getSpanEnd(annotation),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ss.setSpan(
                    ForegroundColorSpan(
                        ResourcesCompat.getColor(
                            resources,
                            Colors2.link,
                            theme
                        )
                    ),
                    text.getSpanStart(annotation),
                    text.getSpanEnd(annotation),
                    0
                )
            }
        }
        view.setText(ss)
        // Without LinkMovementMethod, taps on the ClickableSpan would not be dispatched to
        // LinkSpan.onClick.
        val link: MovementMethod = LinkMovementMethod.getInstance()
        view.setMovementMethod(link)
    }

    class LinkText(
        val licenseText: CharSequence,
        val onClick: () -> Unit,
    )
}
