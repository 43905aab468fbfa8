/*
 * Gives the parser builder one DelimiterHighlighter for '=' runs of at least two; createExtension
 * is the sole factory.
 */
package app.highlight

import N4.a_2
import W4.d.b_2
import W4.d.c_2

//Расширение разметки
class HighlightExtension private constructor() : c_2, a_2 {
    override fun a(parserBuilder: b_2) {
        parserBuilder.h(DelimiterHighlighter('=', '=', 2))
    }

    companion object {
        fun createExtension(): a_2 = HighlightExtension()
    }
}
