/*
 * Applies a new text value to a TextFieldNode as a substitution, leaving node.text unchanged, then
 * makes the node redo semantics, measurement and draw.
 */
package app.ui.textfield

import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.text.AnnotatedString

class TextValueChangeHandler(val node: TextFieldNode) :
    Function1<AnnotatedString, Boolean> {
    override fun invoke(it: AnnotatedString): Boolean {
        val text = it.text
        val s = node.textSubstitution
        if (s != null) {
            // If the text is the same, the substitution's layout is left alone, but the
            // invalidations below still run and true is still returned.
            if (text != s.text) {
                s.text = text
                s.layout?.update(text, node.textStyle, node.fontFamilyResolver, node.minLines, node.softWrap, node.maxLines, node.overflow)
            }
        } else {
            // First substitution: keeps the original node.text next to the new text and gives it
            // its own layout state, built from the node's current settings and the density of the
            // node's main layout.
            val holder = TextFieldNode.TextStateHolder(node.text, text).apply {
                layout = TextLayoutState(
                    text,
                    node.textStyle,
                    node.fontFamilyResolver,
                    node.minLines,
                    node.softWrap,
                    node.maxLines,
                    node.overflow
                ).also { it.attach(node.textLayoutState().density) }
            }
            node.textSubstitution = holder
        }
        node.requireLayoutNode().invalidateSemantics()
        node.requireLayoutNode().invalidateMeasurements()
        node.invalidateDraw()
        return true
    }
}
