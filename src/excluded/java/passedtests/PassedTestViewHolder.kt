/*
 * Binds one row for a test. Public tests show the plain title with the top spacer. Other tests
 * hide the spacer and show an eye icon after the title. After the next layout pass, a one-shot
 * listener checks whether the icon wrapped onto a line by itself and, if so, shows the title again
 * with a line break before its last word.
 */
package passedtests

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tests.ui.EyeIconSpan
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.tests.TestData

class PassedTestViewHolder(group: ViewGroup, val eyeIcon: Drawable, callback: (Long?) -> Unit) : RecyclerView.ViewHolder(
    LayoutInflater.from(group.context).inflate(R.layout.item_passed_test, group, false)) {

    /**
     * Set by bind and read by the click listener, so a click before the first bind throws.
     */
    lateinit var passedTest: TestData

    val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    val spaceTopView: View = itemView.findViewById(R.id.vSpaceTop)

    init {
        itemView.setOnClickListener(PassedTestClickListener(callback, this))
    }

    fun bind(test: TestData) {
        passedTest = test
        val visible = test.isPublic == true
        if (visible) {
            spaceTopView.visibility = View.VISIBLE
            titleView.text = test.title
        } else {
            spaceTopView.visibility = View.GONE
            showTitle(test.title)
        }
        titleView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed at once so it runs only once per bind and listeners do not pile up
                // across rebinds.
                titleView.removeOnLayoutChangeListener(this)
                val l = titleView.layout
                val start = l.getLineStart(titleView.lineCount - 1)
                val end = l.getLineEnd(titleView.lineCount - 1)
                val lastLine: CharSequence = titleView.text.subSequence(start, end)
                // The icon ended up alone on the last line: break the title at its last whitespace instead.
                if (lastLine.isBlank()) {
                    // Walks back to the last whitespace of the trimmed title. For "Hello world", i
                    // stops at 5 and the title becomes "Hello\nworld" followed by the icon.
                    var i: Int = test.title.trim().length - 1
                    while (i >= 0 && !test.title.trim()[i].isWhitespace()) {
                        i--
                    }
                    if (i >= 0) {
                        showTitle(test.title.substring(0, i).toString() + "\n" + test.title.substring(i + 1))
                    }
                }
            }
        })
        // Forces a layout pass so the listener above runs.
        titleView.requestLayout()
    }

    fun showTitle(title: String) {
        // Appends five spaces, and the span covers the two before the final one. For "Quiz" the
        // text is 9 characters long and the icon spans 6 to 8.
        val sb = SpannableString("$title     ")
        val length = sb.length
        sb.setSpan(EyeIconSpan(eyeIcon), (length - 3), (length - 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        titleView.text = sb
    }
}
