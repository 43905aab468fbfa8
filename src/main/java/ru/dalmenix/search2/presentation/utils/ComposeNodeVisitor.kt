/*
 * Turns a Jsoup node tree into a styled AnnotatedString. head() opens a style or annotation for
 * each supported tag and appends text, and tail() closes the same number for that tag. Because of
 * this pairing, each tag's push count in head must equal its pop count in tail. Two flags, hasBr
 * and the open-list state, carry context between sibling nodes. The result is read through
 * annotatedString after traversal.
 */
package ru.dalmenix.search2.presentation.utils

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

class ComposeNodeVisitor(
    private val hTagStyles: Map<String, TextStyle?>,
    private val liTagIndentValue: Double? = null,
    private val bTagWeight: FontWeight = FontWeight.Bold,
    private val bTagColor: Color? = null,
    private val quoteTagColor: Color? = null,
    private val aTagWeight: FontWeight = FontWeight.Bold,
    private val aTagColor: Color? = null
) : NodeVisitor {

    /**
     * Set by a br element; it makes the next non-blank text drop its leading whitespace so the new
     * line starts flush.
     */
    private var hasBr = false

    private val builder = AnnotatedString.Builder()

    /**
     * A new AnnotatedString is built from the builder on each read.
     */
    val annotatedString: AnnotatedString
        get() = builder.toAnnotatedString()

    /**
     * These record whether a ul or ol is open, which changes how li items are separated and
     * marked.
     */
    private var isOlOpened = false
    private var isUlOpened = false

    override fun head(node: Node, depth: Int) {
        when (node) {
            is TextNode -> {
                // Whitespace-only text nodes are skipped entirely, which also leaves hasBr set for
                // the next real text.
                if (!node.isBlank) {
                    builder.append(
                        if (hasBr) {
                            node.text().trimStart()
                        } else {
                            node.text()
                        }
                    )
                    hasBr = false
                }
            }
            is Element -> {
                val tagName = node.tag().normalName()
                when {
                    tagName == "br" -> {
                        hasBr = true
                        builder.append("\n")
                    }
                    tagName == "p" -> {
                        builder.pushStyle(ParagraphStyle())
                        // siblingIndex counts all child nodes of the parent, text nodes included,
                        // so only a paragraph that is its parent's very first node gets no leading
                        // newline.
                        if (node.siblingIndex() != 0) {
                            builder.append("\n")
                        }
                    }
                    tagName == "b" -> builder.pushStyle(
                        SpanStyle(
                            color = bTagColor ?: Color.Unspecified,
                            fontWeight = bTagWeight
                        )
                    )
                    tagName == "i" -> builder.pushStyle(SpanStyle(fontStyle = FontStyle.Italic))
                    tagName == "u" -> builder.pushStyle(SpanStyle(textDecoration = TextDecoration.Underline))
                    // This pushes two styles and pops both at once, so tail() does nothing for ul
                    // and ol except clear their flags.
                    tagName == "ul" || tagName == "ol" -> {
                        // Small spacer paragraph before the list
                        builder.pushStyle(ParagraphStyle())
                        builder.pushStyle(SpanStyle(fontSize = 0.5.em))
                        builder.append(" ")
                        builder.pop()
                        builder.pop()
                        when (tagName) {
                            "ul" -> isUlOpened = true
                            "ol" -> isOlOpened = true
                        }
                    }
                    tagName == "li" -> {
                        builder.pushStyle(
                            ParagraphStyle(
                                textIndent = TextIndent(
                                    firstLine = (liTagIndentValue ?: 0.85).em,
                                    restLine = 1.5.em
                                )
                            )
                        )
                        // Items inside a tracked list get no newline; outside a list, every item
                        // after the first child starts on a new line.
                        if (node.siblingIndex() != 0 && !isUlOpened && !isOlOpened) {
                            builder.append("\n")
                        }
                        // A bullet is added only with the default indent and outside ordered
                        // lists. Ordered items get no number.
                        if (liTagIndentValue == null && !isOlOpened) {
                            builder.append("• ")
                        }
                    }
                    // Sizes are relative to the surrounding text: for example, small text in a
                    // 20sp paragraph renders at 16sp.
                    tagName == "small" || tagName == "big" -> {
                        builder.pushStyle(
                            SpanStyle(
                                fontSize = if (tagName == "small") {
                                    (0.8).em
                                } else {
                                    (1.2).em
                                }
                            )
                        )
                    }
                    tagName == "sub" || tagName == "sup" -> {
                        builder.pushStyle(
                            SpanStyle(
                                fontSize = 0.8.em,
                                baselineShift = when (tagName) {
                                    "sub" -> BaselineShift.Subscript
                                    else -> BaselineShift.Superscript
                                }
                            )
                        )
                    }
                    // Headings push a paragraph and a span style; tail() pops both.
                    hTagStyles.containsKey(tagName) -> {
                        builder.pushStyle(ParagraphStyle())
                        builder.pushStyle(hTagStyles[tagName]?.toSpanStyle() ?: SpanStyle())
                        if (node.siblingIndex() != 0) {
                            builder.append("\n")
                        }
                    }
                    tagName == "blockquote" -> {
                        builder.pushStyle(ParagraphStyle())
                        builder.pushStyle(
                            SpanStyle(
                                color = quoteTagColor ?: Color.Unspecified,
                                fontStyle = FontStyle.Italic
                            )
                        )
                        if (node.siblingIndex() != 0) {
                            builder.append("\n")
                        }
                    }
                    // If the color fails to parse, the fallback is Color.Unspecified, so the text
                    // keeps its inherited color.
                    tagName == "font" -> {
                        // A missing or invalid color still pushes a style so tail() stays balanced
                        val color = runCatching {
                            Color(android.graphics.Color.parseColor(node.attr("color")))
                        }.getOrDefault(Color.Unspecified)
                        builder.pushStyle(SpanStyle(color = color))
                    }
                    tagName == "a" -> {
                        val url = node.attr("href")
                        // The href is stored as a string annotation under TAG_URL over the link
                        // text, so a click handler can find it by offset. This annotation and the
                        // span style are the two entries tail() pops.
                        builder.pushStringAnnotation(TAG_URL, url)
                        builder.pushStyle(SpanStyle(color = aTagColor ?: Color.Unspecified, fontWeight = aTagWeight))
                    }
                }
            }
        }
    }

    /**
     * Pops mirror the pushes in head(). Unsupported tags pushed nothing, so they pop nothing.
     */
    override fun tail(node: Node, depth: Int) {
        if (node !is Element) return
        (node.tag().normalName()).also { tagName ->
            if (tagName in setOf("b", "i", "p", "u", "li", "big", "sub", "sup", "small") || tagName == "font") {
                builder.pop()
            } else if (hTagStyles.containsKey(tagName) || tagName == "blockquote" || tagName == "a") {
                builder.pop()
                builder.pop()
            } else if (tagName == "ul") {
                isUlOpened = false
            } else if (tagName == "ol") {
                isOlOpened = false
            }
            // Closing any element other than br clears the pending trim, so a br only affects text
            // that comes before the next element closes.
            if (tagName != "br") {
                hasBr = false
            }
        }
    }

    companion object {
        /**
         * The annotation tag that marks link URLs in the built string.
         */
        const val TAG_URL = "TAG_URL"
    }
}
