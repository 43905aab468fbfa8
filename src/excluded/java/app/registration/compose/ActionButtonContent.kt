/*
 * Wraps onClick in a lambda kept through sender and passes it, with
 * RegistrationBirthComposables.birthMonthField, to i1.o3_2.a; the receiver and previous are never
 * read.
 */
package app.registration.compose

import ru.dalmenix.search2.activities.registration2.RegistrationBirthComposables

@Suppress("FunctionName", "IntroduceWhenSubject")
class ActionButtonContent(@JvmField val onClick: () -> Unit) : en.o_2<x.v0_2, p1.o_2, Int, Unit> {
    override fun invoke(
        `$this$AnimatedVisibility`: x.v0_2,
        sender: p1.o_2,
        previous: Int
    ) {
        val changed = sender.X(onClick)
        var rememberedClick = sender.G()
        // The wrapper is rebuilt only when sender.X(onClick) returns true or G returns the
        // p1.o_2.a_2.a sentinel; otherwise the stored one is reused.
        if (changed || rememberedClick === p1.o_2.a_2.a) {
            rememberedClick = { onClick() }
            sender.x(rememberedClick)
        }
        i1.o3_2.a(
            rememberedClick as () -> Unit,
            null,
            false,
            RegistrationBirthComposables.birthMonthField,
            sender,
            24576,
            14
        )
    }
}
