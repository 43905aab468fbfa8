/*
 * head pushes styles and annotations as each element opens and appends text, and tail pops them
 * when the element closes. Each push made in head for a tag must be matched by the same number of
 * pops in tail. Block tags push a ParagraphStyle, and some also push a SpanStyle; they prepend a
 * newline when they are not their parent's first child node. The line-break and list flags are
 * shared by both callbacks. Read the result only after traversal has finished.
 */
package v8

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.em
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeVisitor

// Walks a jsoup node tree and builds a styled AnnotatedString from the supported tags
internal class HtmlTextVisitor(
    private val hTagStyles: Map<String, TextStyle>,
    private val liTagIndentValue: Double?,
    private val bTagWeight: FontWeight,
    private val bTagColor: Color?,
    private val quoteTagColor: Color?,
    private val aTagWeight: FontWeight,
    private val aTagColor: Color?,
    private val aTagUnderlined: Boolean
) : NodeVisitor {
    /**
     * Shared by every callback, so its single stack of styles and annotations follows the element
     * nesting.
     */
    private val builder = AnnotatedString.Builder()
    /**
     * Set by a br and cleared by the next non-blank text, or by the tail of any element other than
     * br.
     */
    private var trimLeadingSpace = false
    /**
     * Set in head for ul and cleared in tail. While it is set, li items get no leading newline.
     */
    private var inUnorderedList = false
    /**
     * Set in head for ol and cleared in tail. While it is set, li items get no leading newline and
     * no bullet. A nested list of the same kind clears its flag when the inner list closes.
     */
    private var inOrderedList = false

    /**
     * Returns the text and styles built so far, so call it after traverse has returned.
     */
    fun toAnnotatedString(): AnnotatedString = builder.toAnnotatedString()

    override fun head(node: Node, depth: Int) {
        when (node) {
            is TextNode -> {
                // skip whitespace-only text nodes
                if (!node.isBlank) {
                    val text = node.text()
                    builder.append(
                        // text following a <br> has its leading whitespace removed
                        if (trimLeadingSpace) text.trimStart() else text
                    )
                    trimLeadingSpace = false
                }
            }
            is Element -> {
                // normalName is the lower-case tag name, so the matches below ignore case.
                val elementName = node.tag().normalName()
                when {
                    elementName == "br" -> {
                        // the next text node starts a new line
                        trimLeadingSpace = true
                        builder.append("\n")
                    }
                    elementName == "p" -> {
                        // Popped in tail. siblingIndex counts every child node, including
                        // whitespace text, so a p preceded by a newline in the source also gets a
                        // leading newline.
                        builder.pushStyle(ParagraphStyle())
                        // every paragraph except the first one starts with a line break
                        if (node.siblingIndex() != 0) {
                            builder.append("\n")
                        }
                    }
                    elementName == "b" -> {
                        // A null bTagColor becomes Color.Unspecified, so only the weight changes
                        // and the color is inherited.
                        builder.pushStyle(
                            SpanStyle(
                                color = bTagColor ?: Color.Unspecified,
                                fontWeight = bTagWeight
                            )
                        )
                    }
                    elementName == "i" -> builder.pushStyle(SpanStyle(fontStyle = FontStyle.Italic))
                    elementName == "u" ->
                        builder.pushStyle(SpanStyle(textDecoration = TextDecoration.Underline))
                    elementName == "ul" || elementName == "ol" -> {
                        // a small spacer paragraph before the list items
                        builder.pushStyle(ParagraphStyle())
                        builder.pushStyle(
                            SpanStyle(
                                fontSize = 0.5.em
                            )
                        )
                        // A single half-size space gives the spacer paragraph its height. Both
                        // styles are popped here, so tail pops nothing for ul or ol.
                        builder.append(" ")
                        builder.pop() // SpanStyle
                        builder.pop() // ParagraphStyle
                        if (elementName == "ul") inUnorderedList = true
                        else if (elementName == "ol") inOrderedList = true
                    }
                    elementName == "li" -> {
                        builder.pushStyle(
                            ParagraphStyle(
                                textIndent = TextIndent(
                                    firstLine = liTagIndentValue?.em ?: 0.85.em,
                                    restLine = 1.5.em
                                )
                            )
                        )
                        // Inside a list, items are separated only by their own ParagraphStyle. The
                        // newline is added only for an li outside ul and ol that is not its
                        // parent's first child node.
                        if (node.siblingIndex() != 0 &&
                            !inUnorderedList &&
                            !inOrderedList) {
                            builder.append("\n")
                        }
                        // A bullet is drawn only when no custom indent is given and the item is
                        // not in an ol. Ordered items get no number.
                        if (liTagIndentValue == null && !inOrderedList) builder.append("\u2022 ")
                    }
                    // Sizes are relative to the surrounding text, for example 0.8 times for small
                    // and 1.2 times for big.
                    elementName == "small" || elementName == "big" -> {
                        builder.pushStyle(
                            SpanStyle(
                                fontSize =
                                (if (elementName == "small") 0.8.em else 1.2.em)
                            )
                        )
                    }
                    // Shrinks the text to 0.8em and shifts its baseline down for sub or up for
                    // sup.
                    elementName == "sub" || elementName == "sup" -> {
                        builder.pushStyle(
                            SpanStyle(
                                fontSize = 0.8.em,
                                baselineShift =
                                if (elementName == "sub") BaselineShift.Subscript
                                else BaselineShift.Superscript
                            )
                        )
                    }
                    // This check comes after the fixed tag names, so a map key equal to one of
                    // those names is handled by that earlier branch. Headings push two styles, and
                    // tail pops two.
                    hTagStyles.containsKey(elementName) -> {
                        builder.pushStyle(ParagraphStyle())
                        // The SpanStyle() fallback keeps the push count at two even if the lookup
                        // returns null.
                        builder.pushStyle(hTagStyles[elementName]?.toSpanStyle() ?: SpanStyle())
                        if (node.siblingIndex() != 0) {
                            builder.append("\n")
                        }
                    }
                    elementName == "blockquote" -> {
                        // Like headings, a blockquote pushes two styles, italic plus the optional
                        // quote color, and tail pops both.
                        builder.pushStyle(ParagraphStyle())
                        builder.pushStyle(SpanStyle(color = quoteTagColor ?: Color.Unspecified, fontStyle = FontStyle.Italic))
                        if (node.siblingIndex() != 0) {
                            builder.append("\n")
                        }
                    }
                    elementName == "font" -> {
                        // only the color attribute is supported
                        val hexCode = node.attr("color")
                        builder.pushStyle(
                            SpanStyle(
                                // parseColor throws for a missing or unknown value, which gets no colour.
                                color = runCatching { Color(android.graphics.Color.parseColor(hexCode)) }.getOrDefault(Color.Unspecified)
                            )
                        )
                    }
                    elementName == "a" -> {
                        // The href is attached as a string annotation under TAG_URL, covering the
                        // link text. tail's second pop closes it after the style.
                        val tag = node.attr("href")
                        builder.pushStringAnnotation(TAG_URL, tag)
                        builder.pushStyle(
                            SpanStyle(
                                color = aTagColor ?: Color.Unspecified,
                                fontWeight = aTagWeight,
                                textDecoration = if (aTagUnderlined) TextDecoration.Underline else null
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Pops as many items as head pushed for the tag: one for single-style tags, two for headings,
     * blockquote and a, and none for ul, ol, br and unknown tags.
     */
    override fun tail(node: Node, depth: Int) {
        if (node is Element) {
            val elementName = node.tag().normalName()
            if (elementName == "p" ||
                elementName == "b" ||
                elementName == "i" ||
                elementName == "u" ||
                elementName == "li" ||
                elementName == "small" ||
                elementName == "big" ||
                elementName == "sub" ||
                elementName == "sup" ||
                elementName == "font"
            ) {
                builder.pop()
            } else if (hTagStyles.containsKey(elementName) ||
                elementName == "blockquote" ||
                elementName == "a") {
                builder.pop()
                builder.pop()
            } else if (elementName == "ul") {
                inUnorderedList = false
            } else if (elementName == "ol") {
                inOrderedList = false
            }
            // A br's tail runs right after its head. Clearing the flag here would undo it before
            // the following text is reached.
            if (elementName != "br") {
                trimLeadingSpace = false
            }
        }
    }

    companion object {
        private const val TAG_URL = "TAG_URL"
    }
}
