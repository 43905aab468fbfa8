/*
 * Masks password text in an input field but leaves the most recently typed last character visible.
 */
package ru.dalmenix.search2.core_ui.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PasswordDelayVisualTransformation(
    val mask: Char = '\u2022',
) : VisualTransformation {

    /**
     * Every character except the last becomes the mask, so "abc" shows as "••c". The length never
     * changes, which is why the identity offset mapping fits. Empty input stays empty.
     */
    override fun filter(text: AnnotatedString): TransformedText {
        return TransformedText(
            text = AnnotatedString(
                if (text.isEmpty()) "" else mask.toString().repeat(text.text.length - 1) + text.last()
            ),
            offsetMapping = OffsetMapping.Identity
        )
    }

    /**
     * Equality depends only on the mask, so two instances with the same mask compare equal, and
     * hashCode uses that same field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordDelayVisualTransformation) return false

        if (mask != other.mask) return false

        return true
    }

    override fun hashCode(): Int {
        return mask.hashCode()
    }
}
