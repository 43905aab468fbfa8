/*
 * Describes a text modifier node: create copies every parameter into a new TextFieldNode, and
 * update compares the new parameters with the node's current ones before overwriting them. The
 * comparison gives three flags, for draw, text and layout changes, which decide whether the cached
 * result is dropped, whether the node's layout state is rebuilt and which invalidations run.
 * equals and hashCode cover the same eight fields, so Compose can skip update when an element
 * equals the previous one.
 */
package app.ui.textfield

import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

class TextFieldElement(
    val text: String,
    val textStyle: TextStyle,
    val fontFamilyResolver: FontFamily.Resolver,
    val minLines: Int,
    val softWrap: Boolean,
    val maxLines: Int,
    val overflow: Int,
    val interactionSource: ColorProducer?
) : ModifierNodeElement<TextFieldNode>() {
    override fun create(): TextFieldNode {
        val node = TextFieldNode()
        node.text = text
        node.textStyle = textStyle
        node.fontFamilyResolver = fontFamilyResolver
        node.minLines = minLines
        node.softWrap = softWrap
        node.maxLines = maxLines
        node.overflow = overflow
        node.interactionSource = interactionSource
        return node
    }

    override fun update(node: TextFieldNode) {
        // Compared before the assignment below; a change of color producer alone forces only a
        // redraw, not a new layout.
        val colorDirty = node.interactionSource != interactionSource
        node.interactionSource = interactionSource
        // Draw is dirty when the color changed or the style differs in its non-layout span attributes
        val drawDirty = colorDirty ||
                (textStyle !== node.textStyle && !textStyle.spanStyle.hasSameNonLayoutAttributes(node.textStyle.spanStyle))

        var textDirty = false
        if (node.text != text) {
            node.text = text
            // New text drops any substitution made by TextValueChangeHandler, because that
            // substitution was built on the old text.
            node.textSubstitution = null
            textDirty = true
        }

        // Evaluated before the node fields are overwritten on the lines below; moving those
        // assignments up would make this always false.
        val layoutDirty = !node.textStyle.hasSameLayoutAffectingAttributes(textStyle) || node.overflow != overflow ||
                node.maxLines != maxLines || node.softWrap != softWrap ||
                node.fontFamilyResolver != fontFamilyResolver || node.minLines != minLines
        node.textStyle = textStyle
        node.overflow = overflow
        node.maxLines = maxLines
        node.softWrap = softWrap
        node.fontFamilyResolver = fontFamilyResolver
        node.minLines = minLines

        // Example: only the color producer changed, so drawDirty is true and the other two are
        // false; the cache is cleared, the layout state is kept, and only draw is invalidated,
        // plus semantics if a semantics layout result exists.
        if (drawDirty || textDirty || layoutDirty) node.cachedResult = null
        if (textDirty || layoutDirty) {
            node.textLayoutState().update(text, textStyle, fontFamilyResolver, minLines, softWrap, maxLines, overflow)
        }

        // Invalidations only apply to an attached node
        if (node.isAttached) {
            if (textDirty || (drawDirty && node.semanticsTextLayoutResult != null)) {
                node.requireLayoutNode().invalidateSemantics()
            }
            if (textDirty || layoutDirty) {
                node.requireLayoutNode().invalidateMeasurements()
                node.invalidateDraw()
            }
            if (drawDirty) {
                node.invalidateDraw()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Referential equality check
        if (this === other) return true
        if (other !is TextFieldElement) return false

        return interactionSource == other.interactionSource &&
                text == other.text &&
                textStyle == other.textStyle &&
                fontFamilyResolver == other.fontFamilyResolver &&
                minLines == other.minLines &&
                softWrap == other.softWrap &&
                maxLines == other.maxLines &&
                overflow == other.overflow
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals, so equal elements hash alike.
        var result = text.hashCode()
        result = 31 * result + textStyle.hashCode()
        result = 31 * result + fontFamilyResolver.hashCode()
        result = 31 * result + minLines.hashCode()
        result = 31 * result + softWrap.hashCode()
        result = 31 * result + maxLines
        result = 31 * result + overflow
        result = 31 * result + (interactionSource?.hashCode() ?: 0)
        return result
    }
}
