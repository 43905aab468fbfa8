/*
 * Builds the decoration around an inner text field. It derives change bits from changedValue, then
 * either calls bc_2.a.b with text, the inner field, messageModifier, clickHandler, stateHolder,
 * fixed padding and a TextFieldContainer, or calls P().
 */
package app.cityinput

import i0.x2_2
import app.ui2.bc_2

class TextFieldDecorator(
    val text: String,
    val messageModifier: g0.i_2,
    val clickHandler: z1.h_2,
    val stateHolder: i1.b1_2,
    val scopeHolder: r0.f_2
) : en.o_2<Any?, Any?, Any?, Any?> {

    override fun invoke(
        innerTextFieldValue: Any?,
        composerValue: Any?,
        changedValue: Any?
    ): Any? {
        val innerTextField = innerTextFieldValue as en.n_2<*, *, *>
        val composer = composerValue as p1.o_2
        var intValue: Int = changedValue as Int
        // When bits 1–2 are zero, I(innerTextField) adds 4 or 2. The test below is false only when
        // bit 0 is clear and bits 1 and 4 are both set, so a changedValue of 0 always gives true.
        if ((intValue and 6) == 0) {
            intValue = intValue or if (composer.I(innerTextField)) 4 else 2
        }
        if (composer.w(intValue and 1, (intValue and 0x13) != 18)) {
            val decorationBox = bc_2.a
            val padding = 12f
            val contentPadding = x2_2(padding, padding, 32f, padding)
            val container = z1.i_2.c(2028125931, composer, TextFieldContainer(messageModifier, stateHolder, scopeHolder, 0))
            // The first flag argument moves innerTextField's bits 1–2 up to 4–5 through shl 3 and
            // 0x70, then adds 0x6036c00.
            decorationBox.b(
                text,
                innerTextField,
                true,
                x3.u0_2.a_2.a,
                messageModifier,
                false,
                null,
                clickHandler,
                null,
                stateHolder,
                contentPadding,
                container,
                composer,
                ((intValue shl 3) and 0x70) or 0x6036c00,
                224256,
                3712
            )
        } else {
            composer.P()
        }
        return Unit
    }
}
