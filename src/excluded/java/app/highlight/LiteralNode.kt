package app.highlight

import V4.g

/**
 * Синтаксический узел, хранящий исходный текст литерала
 */
class LiteralNode(private val textLiteral: String) : g() {
    /**
     * The stored text is the opener's text, taken in DelimiterHighlighter.b.
     */
    companion object
}
