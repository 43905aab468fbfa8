package app.highlight

import V4.u_2
import W4.d.b_2
import x3.a_2
import x3.j
import x3.l

class HighlightPlugin : a_2() {
    private object HighlightRenderer : l.c_2<u_2> {
        override fun a(visitor: l, node: u_2) {
            // The cast holds because d registers this renderer only for LiteralNode.
            this.renderHighlight(visitor, node as LiteralNode)
        }

        //Отрисовка текста
        private fun renderHighlight(visitor: l, syntaxHighlight: LiteralNode) {
            // The start is taken before the leading space, so the range passed to E covers both
            // non-breaking spaces and the content between them.
            val startLength = visitor.length()
            //Неразрывный пробел перед узлом
            visitor.builder().append('\u00A0')
            visitor.c(syntaxHighlight) //Обработка содержимого узла
            //Неразрывный пробел после узла
            visitor.builder().append('\u00A0')
            visitor.E(syntaxHighlight, startLength)
        }
    }
    //Регистрация рендерера для LiteralNode
    override fun d(builder: l.b_2) {
        builder.a(LiteralNode::class.java, HighlightRenderer)
    }
    //Фабрика спанов для LiteralNode
    override fun i(builder: j.a_2) {
        builder.a(LiteralNode::class.java, z3.c_2())
    }
    //Подключение расширения парсера
    override fun j(builder: b_2) {
        builder.i(setOf(HighlightExtension.createExtension()))
    }
}
