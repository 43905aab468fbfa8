/*
 * A tree walk calls b for each node and a for each element it leaves. b appends text and pushes
 * paragraph styles with h, spans with i or an annotation with g. a pops with d exactly as many
 * entries as b left open for the same tag. The flags carry state between calls: afterBreak links a
 * br to the following text, and the list flags decide newlines and bullets for li.
 */
package html

import android.graphics.Color
import e4.v_2
import app.graphics.h1_2
import app.saver.a0_2
import app.saver.b3_2
import app.saver.o2_2

/**
 * Walks a parsed HTML tree and builds an annotated string: opening tags push
 * styles, closing tags pop them.
 */
class HtmlTagVisitor(
    @JvmField val headingStyles: Map<String, *>,
    @JvmField val bTagWeight: w3.o_2,
    @JvmField val boldColor: h1_2?,
    @JvmField val blockquoteColor: h1_2?,
    @JvmField val aTagWeight: w3.o_2,
    @JvmField val linkColor: h1_2?,
    @JvmField val underlineLinks: Boolean
) : cr.g_2 {

    /**
     * Set by br, and cleared by the next appended text or when any element other than br closes.
     * While it is set, text goes through wp.p_2.d0 before being appended.
     */
    @JvmField
    var afterBreak: Boolean = false

    /**
     * A flag rather than a depth count: closing any ul sets it false, even inside an outer ul.
     */
    @JvmField
    var inUnorderedList: Boolean = false

    @JvmField
    var inOrderedList: Boolean = false

    @JvmField
    val builder: s3.c_2.b_2 = s3.c_2.b_2()

    override fun a(node: ar.l_2, depth: Int) {
        if (node !is ar.h_2) return
        val tag = node.d.c
        when {
            // Each of these tags left one style open in b.
            tag == "p" || tag == "b" || tag == "i" || tag == "u" ||
                    tag == "li" || tag == "small" || tag == "big" ||
                    tag == "sub" || tag == "sup" || tag == "font" -> builder.d()
            // These tags left two entries open: h plus i for headings and blockquote, and g plus i
            // for a.
            headingStyles.containsKey(tag) || tag == "blockquote" || tag == "a" -> {
                builder.d()
                builder.d()
            }
            // b already closed both of its pushes for lists, so only the flag is reset here.
            tag == "ul" -> inUnorderedList = false
            tag == "ol" -> inOrderedList = false
        }
        // Closing a br leaves afterBreak set, so the text after the break still gets the
        // afterBreak handling.
        if (tag != "br") afterBreak = false
    }

    override fun b(node: ar.l_2, depth: Int) {
        if (node is ar.n_2) {
            // Text for which zq.b_2.e(z()) is true is dropped, and afterBreak is left unchanged.
            if (zq.b_2.e(node.z())) return
            val text = if (afterBreak) wp.p_2.d0(node.D()).toString() else node.D()
            builder.b(text)
            afterBreak = false
            return
        }
        if (node !is ar.h_2) return
        val tag = node.d.c
        when {
            tag == "br" -> { afterBreak = true; builder.b("\n"); return }
            tag == "p" -> {
                builder.h(a0_2(0, 0L, null, 511))
                if (node.c != 0) builder.b("\n")
                return
            }
            tag == "b" -> {
                builder.i(o2_2(boldColor?.a ?: h1_2.i, 0L, bTagWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 65530))
                return
            }
            tag == "i" -> {
                builder.i(o2_2(0L, 0L, null, w3.m_2(1), null, null, null, 0L, null, null, null, 0L, null, null, 65527))
                return
            }
            tag == "u" -> {
                builder.i(o2_2(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, d4.i_2.c, null, 61439))
                return
            }
            tag == "ul" || tag == "ol" -> {
                builder.h(a0_2(0, 0L, null, 511))
                // Lists push a paragraph and a v_2.c(0.5) span, append one space, and pop both at
                // once, so a has nothing to pop for them.
                builder.i(o2_2(0L, v_2.c(0.5), null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65533))
                builder.b(" ")
                builder.d()
                builder.d()
                if (tag == "ul") inUnorderedList = true
                else if (tag == "ol") inOrderedList = true
                return
            }
            tag == "li" -> {
                builder.h(a0_2(0, 0L, d4.n_2(v_2.c(0.85), v_2.c(1.5)), 503))
                // The newline before li is written only outside both lists and when node.c is not
                // 0. Inside ol, no bullet text is written.
                if (node.c != 0 && !inUnorderedList && !inOrderedList) builder.b("\n")
                if (!inOrderedList) {
                    builder.b("• ")
                }
                return
            }
            tag == "small" || tag == "big" -> {
                builder.i(o2_2(0L, v_2.c(if (tag == "small") 0.8 else 1.2), null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65533))
                return
            }
            tag == "sub" || tag == "sup" -> {
                val baseline = if (tag == "sub") -0.5f else 0.5f
                builder.i(o2_2(0L, v_2.c(0.8), null, null, null, null, null, 0L, d4.a_2(baseline), null, null, 0L, null, null, 65277))
                return
            }
            headingStyles.containsKey(tag) -> {
                builder.h(a0_2(0, 0L, null, 511))
                // If the looked-up style is null, a span with all defaults is pushed instead, so a
                // still has one span to pop.
                val style = headingStyles[tag] as b3_2?
                builder.i(style?.a ?: o2_2(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535))
                if (node.c != 0) builder.b("\n")
                return
            }
            tag == "blockquote" -> {
                builder.h(a0_2(0, 0L, null, 511))
                builder.i(o2_2(blockquoteColor?.a ?: h1_2.i, 0L, null, w3.m_2(1), null, null, null, 0L, null, null, null, 0L, null, null, 65526))
                if (node.c != 0) builder.b("\n")
                return
            }
            tag == "font" -> {
                val colorStr = node.b("color")
                // A colour string that Color.parseColor rejects with IllegalArgumentException or
                // IndexOutOfBoundsException falls back to h1_2.i.
                val color = try {
                    f8.a_2.b(Color.parseColor(colorStr))
                } catch (e: IllegalArgumentException) {
                    h1_2.i
                } catch (e: IndexOutOfBoundsException) {
                    h1_2.i
                }
                builder.i(o2_2(color, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534))
                return
            }
            // Every other tag stops here; only a falls through to the link code below.
            tag != "a" -> return
        }
        // The href becomes a TAG_URL string annotation with a span on top, and closing a pops
        // both. Underline is added only when underlineLinks is true.
        val url = node.b("href")
        builder.g("TAG_URL", url)
        builder.i(o2_2(
            linkColor?.a ?: h1_2.i,
            0L, aTagWeight, null, null, null, null, 0L, null, null, null, 0L,
            if (underlineLinks) d4.i_2.c else null,
            null, 61434
        ))
    }
}
