/*
 * Converts an HTML string to an s3.c_2 inside a composable call and caches the result in the
 * composer. Bits of defaults select fallback weights and link colour and can turn off link
 * underlining. On a rebuild, the string is parsed in the context of a fresh document's body, the
 * resulting nodes are moved into that body, and HtmlTagVisitor walks the body; its builder yields
 * the cached value.
 */
package html

import app.ui2.od_2
import java.io.StringReader
import java.util.Collections
import app.graphics.h1_2
import sm.f0_2
import app.ui.calling.AppColors
import theme.AppTheme

/**
 * Converts an HTML string into an annotated string, remembered for as long as the
 * string does not change.
 */
object HtmlParser {
    fun htmlToAnnotatedString(
        string: String,
        boldWeight: w3.o_2?,
        linkWeight: w3.o_2?,
        linkColor: Long,
        composer: p1.o_2,
        changed: Int,
        defaults: Int
    ): s3.c_2 {
        // When the 8 bit is set, w3.o_2.l is used; otherwise the given weight is required and !!
        // throws on null. The 0x10 bit does the same for linkWeight.
        val bTagWeight = if ((defaults and 8) != 0) w3.o_2.l else boldWeight!!
        val aTagWeight = if ((defaults and 0x10) != 0) w3.o_2.l else linkWeight!!
        // A set 0x20 bit turns underlining off, and 0x40 replaces linkColor with the theme accent
        // colour.
        val underlineLinks = (defaults and 0x20) == 0
        val resolvedLinkColor = if ((defaults and 0x40) != 0) {
            (composer.r(AppTheme.localColors) as AppColors).accentColor
        } else {
            linkColor
        }
        // Y is matched by S just before the return, and both run on every call, with or without a
        // rebuild.
        composer.Y(-1084248562)
        val blockquoteColor = (composer.r(AppTheme.localColors) as AppColors).accentColor
        // Only the string is checked here. The colours, weights and flags read above reach the
        // result only when the string is flagged or G yields p1.o_2.a_2.a.
        val stringChanged = composer.X(string)
        var remembered = composer.G()
        if (stringChanged || remembered === p1.o_2.a_2.a) {
            val linkColorValue = h1_2(resolvedLinkColor)
            val blockquoteColorValue = h1_2(blockquoteColor)
            val typography: od_2 = AppTheme.typography
            val headingStyles = f0_2.l(
                rm.o_2("h1", typography.a),
                rm.o_2("h2", typography.b),
                rm.o_2("h3", typography.c),
                rm.o_2("h4", typography.d),
                rm.o_2("h5", typography.e),
                rm.o_2("h6", typography.f)
            )
            var htmlTag: ar.h_2? = null
            val htmlVisitor = HtmlTagVisitor(
                headingStyles,
                bTagWeight,
                null,
                blockquoteColorValue,
                aTagWeight,
                linkColorValue,
                underlineLinks
            )

            // Parse the HTML string as a body fragment
            val document = ar.f_2()
            document.k = document.k
            val htmlElement = document.B("html")
            htmlElement.B("head")
            htmlElement.B("body")
            val body = ar.f_2.L(document)

            val htmlParser = br.b_2()
            val treeBuilder = br.g_2(htmlParser)
            htmlParser.k = br.c_2.Initial
            val reader = StringReader(string)
            htmlParser.r(reader, treeBuilder)
            htmlParser.p = body
            htmlParser.v = true

            if (body != null) {
                if (body.y() is ar.f_2) {
                    val parserDocument = htmlParser.d
                    parserDocument.l = (body.y() as ar.f_2).l
                }
                // Tokeniser state follows the context element
                val tagName = body.d.c
                // For example, a title context would give Rcdata; body matches no named case and
                // gets Data from the else branch.
                when {
                    zq.b_2.c(tagName, "title", "textarea") ->
                        htmlParser.c.c = br.l_2.Rcdata
                    zq.b_2.c(tagName, "iframe", "noembed", "noframes", "style", "xmp") ->
                        htmlParser.c.c = br.l_2.Rawtext
                    tagName == "script" ->
                        htmlParser.c.c = br.l_2.ScriptData
                    tagName == "noscript" ->
                        htmlParser.c.c = br.l_2.Data
                    tagName == "plaintext" ->
                        htmlParser.c.c = br.l_2.Data
                    else ->
                        htmlParser.c.c = br.l_2.Data
                }
                // A new html element is appended to htmlParser.d and added to htmlParser.e. When
                // body is non-null, its children later supply the node list.
                val tag = br.h_2.b("html", htmlParser.h)
                val rootHtmlElement = ar.h_2(tag, "", null)
                htmlTag = rootHtmlElement
                htmlParser.d.A(rootHtmlElement)
                htmlParser.e.add(rootHtmlElement)
                htmlParser.H()
                val emit = cr.c_2()
                ar.h_2.z(body, emit)
                emit.add(0, body)
                // Scans body and then the entries that ar.h_2.z added to emit, keeping the first
                // ar.j_2 in htmlParser.o_3.
                val iterator = emit.iterator()
                while (iterator.hasNext()) {
                    val element = iterator.next()
                    if (element is ar.j_2) {
                        htmlParser.o_3 = element
                        break
                    }
                }
            }
            htmlParser.e()

            // Move the parsed nodes into the body
            val nodes: List<ar.l_2> = if (body != null) {
                // htmlTag is always set when body is non-null, so this !! cannot throw.
                Collections.unmodifiableList(htmlTag!!.j())
            } else {
                Collections.unmodifiableList(htmlParser.d.j())
            }
            val nodeArray = nodes.toTypedArray()
            // w() runs on indices from the last down to 1, so the first node is skipped; with
            // three nodes, that means indices 2 and 1.
            var ndx = nodeArray.size - 1
            while (ndx >= 1) {
                val node = nodeArray[ndx]
                node.w()
                ndx--
            }
            for (node in nodeArray) {
                body.A(node)
            }

            // The body is looked up again from the document and traversed with the visitor through
            // cr.f_2.d; builder.j() gives the value stored with x.
            val bodyElement = ar.f_2.L(document)
            cr.f_2.d(htmlVisitor, bodyElement)
            remembered = htmlVisitor.builder.j()
            composer.x(remembered)
        }
        val result = remembered as s3.c_2
        composer.S()
        return result
    }
}
