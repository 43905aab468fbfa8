/*
 * Builds the styled comeback message for a DeleteProfileDialog's text view. Four string resources
 * are joined with spaces, and one piece is set bold. The last piece becomes a colored,
 * medium-weight tap target that opens the comeback screen through the fragment's
 * transitionManager. setMessage instead replaces the text with one plain resource string. The
 * fragment is public so span classes holding this binder can reach its navigation.
 */
package deleteprofile

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes

import ru.dalmenix.search.R

internal class ComebackTextBinder(
    val context: Context,
    val tvText: TextView,
    tvAlternativeAction: TextView,
    isComebackMessage: Boolean,
    alternativeActionVisibility: Int,
    val fragment: DeleteProfileDialog
) {
    fun setMessage(@StringRes stringId: Int) {
        tvText.text = context.getString(stringId)
    }

    fun bindComebackText() {
        val firstPart = context.getString(R.string.delete_profile_reason_found_comeback_text_2_1)
        val bold = context.getString(R.string.delete_profile_reason_found_comeback_text_2_2_bold)
        val middlePart = context.getString(R.string.delete_profile_reason_found_comeback_text_2_3)
        val semiBold = context.getString(R.string.delete_profile_reason_found_comeback_text_2_4_link)
        // With pieces "A", "B", "C" and "D", the result is "A B C D"; the span ranges below come
        // from searching this joined string.
        val text = firstPart + " " +
                bold + " " +
                middlePart +
                " " + semiBold

        val borderColor = context.getColor(R.color.tabor_base_link_color)

        val comebackLinkSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                fragment.transitionManager.openComebackScreen(fragment.requireActivity())
            }

            // Left empty without calling super, so the link gets no underline and no default link
            // color; its color comes only from the ForegroundColorSpan on the same range.
            override fun updateDrawState(ds: TextPaint) {
                // Не меняем стиль ссылки, используем только выделение цветом
            }
        }

        val spannableString = SpannableString(text)
        // indexOf returns the first match, so the bold range covers the first place the bold
        // string appears in the joined text; the end is the start plus the length and is
        // exclusive.
        val startIndexBold = spannableString.indexOf(bold)
        val endIndexBold = startIndexBold + bold.length
        spannableString.setSpan(StyleSpan(Typeface.BOLD), startIndexBold, endIndexBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val startIndexSemiBold = spannableString.indexOf(semiBold)
        val endIndexSemiBold = startIndexSemiBold + semiBold.length
        spannableString.setSpan(
            ForegroundColorSpan(borderColor),
            startIndexSemiBold,
            endIndexSemiBold,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            TypefaceSpan("sans-serif-medium"),
            startIndexSemiBold,
            endIndexSemiBold,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            comebackLinkSpan,
            startIndexSemiBold,
            endIndexSemiBold,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tvText.text = spannableString
        // Without LinkMovementMethod the TextView does not pass taps to a ClickableSpan, so the
        // comeback link would not react.
        tvText.movementMethod = LinkMovementMethod.getInstance()
    }
}
