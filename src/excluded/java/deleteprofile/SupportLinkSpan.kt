/*
 * Tap target that opens an FAQ section through the navigation of the binder's fragment, passing
 * the fragment's activity. The empty updateDrawState leaves the span text unstyled.
 */
package deleteprofile

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class SupportLinkSpan(
    private val binder: ComebackTextBinder
) : ClickableSpan() {
    override fun onClick(textView: View) {
        binder.fragment.transitionManager.openFaqSection(
            binder.fragment.requireActivity(),
            "",
            355
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        // Не меняем стиль ссылки, используем только выделение цветом
    }
}
