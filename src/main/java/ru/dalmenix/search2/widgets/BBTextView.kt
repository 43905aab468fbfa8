/*
 * Renders text with simple bracket markup in a TextView. setText runs the markup through
 * BbParser.parseTags, which walks the string once with a five-state scanner and reports each plain
 * run and each tagged span to a handler. TextSpanFormatter turns these reports into spans in a
 * SpannableStringBuilder. The same scanner feeds StyleTagFormatter in BbParser.parse to produce an
 * AnnotatedString. A listener set with setOnClickText is called from the click action handed to
 * the formatter.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import animation.StyleTagFormatter
import animation.TextSpanFormatter
import androidx.compose.ui.text.AnnotatedString

class BBTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, 0) {

    companion object {

        const val defaultFlags = 0
    }

    private var onClickListener: OnClickListener? = null

    fun setOnClickText(onClick: OnClickListener?) {
        onClickListener = onClick
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        val original = text?.toString() ?: ""
        // The lambda reads the listener when it runs, not when the text is set, so a listener set
        // after setText still applies.
        val clickAction: () -> Unit = { onClickListener?.onClick(this) }
        val resultBuilder = SpannableStringBuilder()
        BbParser.parseTags(original, TextSpanFormatter(resultBuilder, context, clickAction))
        val currentText = getText()
        // super.setText is skipped when the newly built text equals the current non-empty text.
        if (currentText == null || currentText.isEmpty() || resultBuilder != currentText) {
            super.setText(resultBuilder, type)
        }
    }

    class BbParser {
        companion object {
            /**
             * Same parser as setText, but it builds an AnnotatedString through StyleTagFormatter instead
             * of spans.
             */
            fun parse(
                context: Context,
                text: String,
            ): AnnotatedString {
                val resultBuilder = AnnotatedString.Builder()
                parseTags(text, StyleTagFormatter(resultBuilder, context))
                return resultBuilder.toAnnotatedString()
            }

            // Splits "[tag=arg]value[tag]" markup; plain text runs are passed with null arg and value
            fun parseTags(
                text: String,
                handler: (String, String?, String?) -> Unit,
            ) {
                val len = text.length
                var i = 0
                // States: 0 is plain text, 1 is inside an opening bracket before '=' or ']', 2 is
                // the argument after '=', 3 is the tagged content and 4 is the closing bracket,
                // whose name is skipped and never compared with the opening one.
                var state = 0
                var tag = ""
                var arg = ""
                var value = ""
                var rangeStart = 0
                while (i < len) {
                    val c = text[i++]
                    if (state == 0) {
                        if (c == '[') {
                            // Each '[' in plain text emits the run before it, so text that starts
                            // with a tag, or two adjacent tags, produce a call with an empty
                            // string.
                            tag = text.substring(rangeStart, i - 1)
                            handler(tag, null, null)
                            rangeStart = i
                            state = 1
                        }
                    } else if (state == 1) {
                        if (c == '=') {
                            arg = text.substring(rangeStart, i - 1)
                            rangeStart = i
                            state = 2
                            continue
                        }
                        if (c == ']') {
                            arg = text.substring(rangeStart, i - 1)
                            value = ""
                            rangeStart = i
                            state = 3
                        }
                    } else if (state == 2) {
                        if (c == ']') {
                            value = text.substring(rangeStart, i - 1)
                            rangeStart = i
                            state = 3
                        }
                    } else if (state == 3) {
                        if (c == '[') {
                            tag = text.substring(rangeStart, i - 1)
                            rangeStart = i
                            state = 4
                        }
                    } else if (state == 4) {
                        if (c == ']') {
                            // Example: "[url=x]link[/url]" calls handler("link", "url", "x"), and
                            // "[b]bold[/b]" calls handler("bold", "b", "").
                            handler(tag, arg, value)
                            rangeStart = i
                            state = 0
                        }
                    }
                }
                // Whatever follows the last completed tag is emitted as plain text, including an
                // unfinished tag: "a[b" yields "a" and then "b". Empty input produces no call, and
                // text ending right after a closing ']' produces no trailing call.
                if (rangeStart != len) {
                    val substring = text.substring(rangeStart)
                    handler(substring, null, null)
                }
            }
        }
    }
}
