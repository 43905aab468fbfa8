/*
 * Shows one test row and reports its test id on click. bind stores the TestData and shows the
 * public marker when isPublic is true; otherwise it hides the marker and appends an eye icon span
 * to the title. It then registers a one-shot layout listener. After the next layout pass, that
 * listener moves the last word onto a new line if the icon was left alone on the final line.
 */
package tests.ui

import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tests.EyeIconSpan
import resources.LayoutRes2
import resources.ResourceIds2
import ru.dalmenix.search2.data.tests.TestData

class TestViewHolder(
    parent: ViewGroup,
    private val eyeIcon: Drawable,
    callback: (testId: Long) -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.testListItem, parent, false)
) {
    /**
     * Set only by bind; a click before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var passedTest: TestData
    private val titleView = itemView.findViewById<TextView>(ResourceIds2.title)
    private val publicMarker = itemView.findViewById<View>(ResourceIds2.publicMarker)

    init {
        // The lambda reads passedTest at click time, so a recycled holder reports the test it is
        // currently bound to.
        itemView.setOnClickListener {
            callback(passedTest.testId)
        }
    }

    private fun setTitleWithEye(title: String) {
        // Иконка рисуется поверх пробелов, добавленных в конец заголовка
        val builder = SpannableString("$title     ")
        // For "Abc" the string is 8 chars, so the span covers indices 5 to 7, leaving padding
        // spaces on both sides of the icon.
        builder.setSpan(
            EyeIconSpan(eyeIcon),
            builder.length - 3,
            builder.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        titleView.text = builder
    }

    fun bind(data: TestData) {
        passedTest = data

        // A null isPublic counts as not public and gets the eye icon.
        if (data.isPublic == true) {
            publicMarker.visibility = View.VISIBLE
            titleView.text = data.title
        } else {
            publicMarker.visibility = View.GONE
            setTitleWithEye(data.title)
        }

        // Если на последней строке остались одни пробелы с иконкой, последнее слово переносится на эту строку
        titleView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing the listener first makes it run once per bind, and the setTitleWithEye
                // call below cannot trigger it again in a loop.
                titleView.removeOnLayoutChangeListener(this)
                val layout: Layout = titleView.layout
                val lastLineStart = layout.getLineStart(titleView.lineCount - 1)
                val lastLineEnd = layout.getLineEnd(titleView.lineCount - 1)
                val lastLineText = titleView.text.subSequence(lastLineStart, lastLineEnd)
                if (lastLineText.isBlank()) {
                    // Trimming the end cannot shift indices, so the index is valid in the
                    // untrimmed title; "Quick test" gives 5 and becomes "Quick\ntest".
                    val lastSpaceIndex = data.title
                        .trimEnd()
                        .indexOfLast { it.isWhitespace() }
                    // A one-word title has no whitespace (index -1) and is left unchanged.
                    if (lastSpaceIndex >= 0) {
                        val newTitle = data.title.substring(0, lastSpaceIndex) + "\n" + data.title.substring(lastSpaceIndex + 1)
                        setTitleWithEye(newTitle)
                    }
                }
            }
        })
        // This forces a layout pass so the listener fires even when the view's bounds do not
        // change.
        titleView.requestLayout()
    }
}
