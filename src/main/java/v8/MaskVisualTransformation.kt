/*
 * Masks text for display by replacing every character except the last with the mask character, so
 * "abc" shows as "••c". Any styles on the input are dropped. The output has the same length as the
 * input, so offsets map one to one. equals and hashCode compare the mask character, so Compose can
 * treat equal instances as unchanged.
 */
package v8

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

internal class MaskVisualTransformation(
    private val maskChar: Char = '•'
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText =
        TransformedText(
            AnnotatedString(
                if (text.isEmpty()) ""
                else maskChar.toString().repeat(text.text.length - 1) +
                        text.last()
            ),
            OffsetMapping.Identity
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaskVisualTransformation) return false
        return maskChar == other.maskChar
    }

    override fun hashCode(): Int = maskChar.hashCode()
}
