/*
 * Packs three callbacks into one Function1 class selected by i, with data holding what each one
 * needs. Branch 0 answers text layout requests for a TextFieldNode, branch 1 mirrors focus into a
 * MutableState<Boolean>, and any other i hides the software keyboard.
 */
package app.ui.textfield

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Constraints

class TextFieldLambda(val i: Int, val data: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (i) {
            0 -> {
                // Builds a layout result from the cached layout state and adds it to the list
                val node = data as TextFieldNode
                val config = p1 as MutableList<TextLayoutResult>
                val textLayoutState = node.textLayoutState()
                // The color comes from the node's color producer at call time, or is unspecified
                // when there is none, so the result shows the current color rather than the one
                // stored in the style.
                val style = node.textStyle.copy(color = node.interactionSource?.invoke() ?: Color.Unspecified)
                var result: TextLayoutResult? = null
                val layoutResult = textLayoutState.layoutResult
                if (layoutResult != null) {
                    val density = textLayoutState.density
                    if (density != null) {
                        val holder = AnnotatedString(textLayoutState.text)
                        val textValue = textLayoutState.textFieldValue
                        val holder1 = textLayoutState.semanticsState
                        // A result is built only when the layout state has a layout result, a
                        // density, a text field value and a semantics state; if any is missing,
                        // result stays null.
                        if (textValue != null &&
                            holder1 != null
                        ) {
                            // Last constraints with bits 2..32 cleared
                            val constraints = Constraints(textLayoutState.lastConstraints.value and 0x1fffffffcL.inv())
                            val fontFamilyResolver = textLayoutState.fontFamilyResolver
                            // The layout input and the paragraph are built from the same text,
                            // style, density, font resolver and constraints, each with an empty
                            // placeholder list, so both describe one layout.
                            result = TextLayoutResult(
                                TextLayoutInput(
                                    holder,
                                    style,
                                    emptyList(),
                                    textLayoutState.maxLines,
                                    textLayoutState.softWrap,
                                    textLayoutState.minLines,
                                    density,
                                    layoutResult,
                                    fontFamilyResolver,
                                    constraints
                                ),
                                MultiParagraph(
                                    MultiParagraphIntrinsics(holder, style, emptyList(), density, fontFamilyResolver),
                                    constraints,
                                    textLayoutState.maxLines,
                                    textLayoutState.minLines
                                ),
                                textLayoutState.layoutSize
                            )
                        }
                    }
                }
                result?.let { config.add(it) }
                // Returns true only when a result was appended to the caller's list, and false
                // when the layout state was incomplete.
                return result != null
            }
            1 -> {
                val selected = data as MutableState<Boolean>
                val focusState = p1 as FocusState
                // Runs on each focus change, so the state is true exactly while the field holds
                // focus.
                selected.value = focusState.isFocused
                return Unit
            }
            else -> {
                // A null keyboard controller makes this branch do nothing.
                val controller = data as SoftwareKeyboardController?
                controller?.hide()
                return Unit
            }
        }
    }

}
