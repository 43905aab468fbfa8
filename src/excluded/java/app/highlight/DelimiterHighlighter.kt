package app.highlight

import V4.z_2

/**
 * Обработчик подсветки
 */
class DelimiterHighlighter(private val openingCharacter: Char, private val closingCharacter: Char,
                           private val minLength: Int) : Y4.a_2 {
    //Сколько символов разделителя использовать
    override fun a(opener: Y4.b_2, closer: Y4.b_2): Int {
        // Both runs need at least minLength characters, or 0 rejects the pair. Otherwise exactly
        // minLength are used, so runs of 3 and 2 with minLength 2 use 2.
        if (opener.length() < minLength || closer.length() < minLength) {
            return 0 //Если строки короче минимальной длины то обработка не произойдет
        }
        return minLength
    }

    override fun b(opener: z_2, closer: z_2, delimiterCount: Int) {
        //Получаем текст открывающего разделителя
        val text = opener.m()
        val syntaxHighlight = LiteralNode(text)
        //Переносим узлы между разделителями внутрь нового узла
        var x = opener.e()
        // Stops at closer or at the end of the siblings. next is read before b(x), so the walk
        // does not rely on x's links after it is moved.
        while (x != null && x !== closer) {
            val next = x.e()
            syntaxHighlight.b(x)
            x = next
        }
        opener.h(syntaxHighlight)
    }

    override fun e(): Char = openingCharacter

    override fun c(): Char = closingCharacter

    override fun d(): Int = minLength
}
