/*
 * Shows typed digits inside a fixed mask. Non-digits are dropped, digits beyond the placeholder
 * count are cut, and each remaining digit fills the next placeholder slot while the other mask
 * characters stay.
 */
package registration.textfield

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class DigitMaskTransformation(
    maskBody: String,
    private val placeholderChar: Char = '_'
) : VisualTransformation {
    private val maskChars = maskBody.toCharArray()
    /**
     * Placeholder positions in the mask; for example, "(___) __" gives 1, 2, 3, 6, 7.
     */
    private val digitIndices = maskChars.indices
        .filter { maskChars[it] == placeholderChar }
        .toIntArray()

    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text.filter { it.isDigit() }.take(digitIndices.size)

        val out = maskChars.copyOf()
        for (i in raw.indices) out[digitIndices[i]] = raw[i]
        val transformed = String(out)

        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                if (digitIndices.isEmpty()) return transformed.length
                // The cursor goes just after the k-th filled slot: with that mask, offset 3 maps
                // to 4, and offset 0 maps to the first slot, 1.
                val k = offset.coerceIn(0, digitIndices.size)

                if (k == 0) return digitIndices[0]
                return digitIndices[k - 1] + 1
            }

            // сколько введённых цифр стоит в маске до позиции offset
            override fun transformedToOriginal(offset: Int): Int {
                var i = 0
                while (i < raw.length && i < digitIndices.size && digitIndices[i] < offset) i++
                return i
            }
        }

        return TransformedText(AnnotatedString(transformed), offsetMapping)
    }
}
