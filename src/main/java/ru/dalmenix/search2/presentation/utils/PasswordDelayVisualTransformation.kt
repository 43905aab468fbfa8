/*
 * A VisualTransformation for password fields that masks every character except the last one. The
 * masked text has the same length as the input, so the identity offset mapping keeps the cursor
 * and selection positions valid.
 */
package ru.dalmenix.search2.presentation.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PasswordDelayVisualTransformation(val mask: Char = '•') : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // Masks every character except the last one
        val maskedText = if (text.isEmpty()) "" else mask.toString().repeat(text.text.length - 1) + text.last()
        return TransformedText(AnnotatedString(maskedText), OffsetMapping.Identity)
    }

    /**
     * Two instances with the same mask compare equal, and hashCode uses the mask's code so it
     * stays consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordDelayVisualTransformation) return false
        return mask == other.mask
    }

    override fun hashCode(): Int {
        return mask.code
    }
}
