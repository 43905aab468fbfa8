/*
 * Builds the masked text and returns it in an s0_2 together with b0_2.a_2.a.
 */
package html

import x3.b0_2
import x3.s0_2
import x3.u0_2

/**
 * Visual transformation that replaces every character but the last with a bullet.
 */
class BulletTransformation(mask: Int) : u0_2 {

    @JvmField
    val bulletChar: Char = '•'

    override fun a(text: s3.c_2): s0_2 {
        val originalText = text.c
        val masked = if (originalText.length == 0) {
            ""
        } else {
            // For a three-character text this gives two bullets followed by wp.q_2.h0 of the text;
            // the empty case is handled above, so length - 1 is never negative.
            wp.n_2.s(originalText.length - 1, bulletChar.toString()) + wp.q_2.h0(text)
        }

        return s0_2(s3.c_2(masked), b0_2.a_2.a)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // bulletChar is fixed, so any two instances compare equal and share a hash.
        return other is BulletTransformation && bulletChar == other.bulletChar
    }

    override fun hashCode(): Int = bulletChar.hashCode()
}
