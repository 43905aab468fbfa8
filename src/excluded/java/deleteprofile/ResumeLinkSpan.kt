package deleteprofile

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class ResumeLinkSpan(
    private val binder: ComebackTextBinder
) : ClickableSpan() {

    /**
     * Sends true as the fragment's result when the span is tapped.
     */
    override fun onClick(textView: View) {
        binder.fragment.sendResult(true)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Не меняем стиль ссылки, используем только выделение цветом
    }
}
