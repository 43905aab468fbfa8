/*
 * Converts a Jsoup node tree into a styled Compose AnnotatedString by serving as the visitor of a
 * traversal. head() runs when each node is entered and either appends text or pushes styles and
 * annotations. tail() runs when an element is left and pops them. The builder keeps one shared
 * stack, so the number of pushes in head() for each tag must equal the pops in tail() for that
 * tag. Three flags carry state between calls: whether a br was just written, and whether a ul or
 * an ol is open. The result is read through annotatedString once the traversal finishes.
 */
package ru.dalmenix.search2.core_ui.utils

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

/**
 * hTagStyles decides which tag names are treated as headings. A null liTagIndentValue both selects
 * the 0.85 em first-line indent and turns on the bullet text for unordered items.
 */
class ComposeNodeVisitor(
    private val hTagStyles: Map<String, TextStyle>,
    private val liTagIndentValue: Double? = null,
    private val bTagWeight: FontWeight = FontWeight.Bold,
    private val bTagColor: Color? = null,
    private val quoteTagColor: Color? = null,
    private val aTagWeight: FontWeight = FontWeight.Bold,
    private val aTagColor: Color? = null,
    private val aTagUnderlined: Boolean = false
) : NodeVisitor {
    companion object {
        /**
         * Annotation tag that marks each link range, with the element's href as the annotation
         * value.
         */
        const val TAG_URL = "TAG_URL"
    }

    private val builder = AnnotatedString.Builder()
    /**
     * Builds a new AnnotatedString from the builder on every read, so it should be read once,
     * after the traversal completes.
     */
    val annotatedString: AnnotatedString
        get() = builder.toAnnotatedString()

    /**
     * Set by a br so that the next text drops its leading whitespace. Non-blank text clears it,
     * and so does closing any element other than br.
     */
    private var hasBr = false
    /**
     * While either flag is set, li items add no newline of their own. Inside an ol the bullet is
     * left out as well.
     */
    private var isUlOpened = false
    private var isOlOpened = false

    override fun head(node: Node, depth: Int) {
        when (node) {
            is TextNode -> {
                // Whitespace-only nodes, such as indentation between tags, are skipped and leave
                // hasBr unchanged.
                if (!node.isBlank) {
                    // After a br, the text " next" is appended as "next", so the new line does not
                    // begin with a space.
                    val text = if (hasBr == true) node.text().trimStart() else node.text()
                    builder.append(text)
                    hasBr = false
                }
            }
            is Element -> {
                // normalName() is lower-case, so <B> and <b> take the same branch. Unmatched tags
                // add nothing themselves, but their children are still visited.
                when (val tag = node.tag().normalName()) {
                    "br" -> {
                        hasBr = true
                        builder.append("\n")
                    }
                    "p" -> {
                        // The ParagraphStyle makes this range its own paragraph. A newline is
                        // added only when the p is not its parent's first child node, and text
                        // nodes count toward that index.
                        builder.pushStyle(ParagraphStyle())
                        if (node.siblingIndex() != 0)
                            builder.append("\n")
                    }
                    "b" -> builder.pushStyle(
                        SpanStyle(
                            fontWeight = bTagWeight,
                            color = bTagColor ?: Color.Unspecified
                        )
                    )
                    "i" -> builder.pushStyle(
                        SpanStyle(
                            fontStyle = FontStyle.Italic
                        )
                    )
                    "u" -> builder.pushStyle(
                        SpanStyle(
                            textDecoration = TextDecoration.Underline
                        )
                    )
                    "ul", "ol" -> {
                        // Make the first ParagraphStyle apply on the upper <li> tag
                        builder.pushStyle(ParagraphStyle())
                        // Make a custom line marker with small size for more appropriate looking
                        builder.pushStyle(
                            SpanStyle(
                                fontSize = 0.5.em
                            )
                        )
                        builder.append(" ")
                        // Both styles are popped here, so tail() pops nothing for ul or ol and
                        // only clears the flag.
                        builder.pop()
                        builder.pop()

                        when (tag) {
                            "ul" -> isUlOpened = true
                            "ol" -> isOlOpened = true
                        }
                    }
                    "li" -> {
                        // Continuation lines always indent 1.5 em. The first line uses the given
                        // value, or 0.85 em when none is given.
                        builder.pushStyle(
                            ParagraphStyle(
                                textIndent = TextIndent(
                                    firstLine = (liTagIndentValue ?: 0.85).em,
                                    restLine = 1.5.em
                                )
                            )
                        )

                        // Inside an open list, the ParagraphStyle boundaries alone separate the
                        // items. Outside a list, an li that is not its parent's first child gets
                        // an explicit line break.
                        if (node.siblingIndex() != 0 && !isUlOpened && !isOlOpened)
                            builder.append("\n")

                        // Items get no marker text inside an ol or when a custom indent is given.
                        if (liTagIndentValue == null && !isOlOpened)
                            builder.append("\u2022 ")
                    }
                    "small", "big" -> builder.pushStyle(
                        SpanStyle(
                            fontSize = if (tag == "small") 0.8.em else 1.2.em
                        )
                    )
                    "sub", "sup" -> builder.pushStyle(
                        SpanStyle(
                            baselineShift = if (tag == "sub") BaselineShift.Subscript
                            else BaselineShift.Superscript,
                            fontSize = 0.8.em
                        )
                    )
                    in hTagStyles -> {
                        // Reached only for tags that match none of the fixed branches above. A map
                        // key such as "p" would still take the p branch, in tail() too. The two
                        // pushes here are popped together in tail().
                        builder.pushStyle(ParagraphStyle())
                        builder.pushStyle(hTagStyles[tag]?.toSpanStyle() ?: SpanStyle())
                        if (node.siblingIndex() != 0)
                            builder.append("\n")
                    }
                    "blockquote" -> {
                        // A paragraph plus an italic span, matching the two pops for blockquote in
                        // tail().
                        builder.pushStyle(ParagraphStyle())
                        builder.pushStyle(
                            SpanStyle(
                                fontStyle = FontStyle.Italic,
                                color = quoteTagColor ?: Color.Unspecified
                            )
                        )
                        if (node.siblingIndex() != 0)
                            builder.append("\n")
                    }
                    "font" -> {
                        // parseColor throws on an empty or unknown value.
                        // The fallback still pushes a style, keeping the single pop in tail()
                        // balanced.
                        val color = try {
                            Color(android.graphics.Color.parseColor(node.attr("color")))
                        } catch (e: RuntimeException) {
                            // Missing or unknown color value
                            Color.Unspecified
                        }
                        builder.pushStyle(
                            SpanStyle(
                                color = color
                            )
                        )
                    }
                    "a" -> {
                        val link = node.attr("href")
                        // The annotation is pushed before the style. The builder pops both through
                        // one stack, so the two pops in tail() close the style first and then the
                        // annotation.
                        builder.pushStringAnnotation(TAG_URL, link)
                        builder.pushStyle(
                            SpanStyle(
                                fontWeight = aTagWeight,
                                color = aTagColor ?: Color.Unspecified,
                                textDecoration = if (aTagUnderlined) TextDecoration.Underline else null
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs after the element's children have been visited, so each pop closes a range that head()
     * opened for this same element.
     */
    override fun tail(node: Node, depth: Int) {
        if (node is Element) {
            val tag = node.tag().normalName()
            when {
                // These tags push exactly one entry in head(). For p and li that entry is only the
                // ParagraphStyle.
                tag in setOf("b", "i", "p", "u", "li", "big", "sub", "sup", "small") || tag == "font" -> builder.pop()
                // Headings, blockquote and a each push two entries in head(), so both are popped
                // here. The checks run in the same order as in head(), so a heading key that
                // equals an earlier tag is popped as that tag.
                tag in hTagStyles
                    || tag == "blockquote"
                    || tag == "a" -> {
                        builder.pop()
                        builder.pop()
                    }
                tag == "ul" -> isUlOpened = false
                tag == "ol" -> isOlOpened = false
            }
            // A br's tail runs straight after its head, so it must not clear the flag it just set.
            // Closing any other element clears it.
            if (tag != "br")
                hasBr = false
        }
    }
}
