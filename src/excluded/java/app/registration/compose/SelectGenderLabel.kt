/*
 * Shows the select-gender string through ErrorMessageComposable.show with all padding 0f; the
 * receiver and previous are not used.
 */
package app.registration.compose

import app.util.ErrorMessageComposable
import ru.dalmenix.search.R

@Suppress("FunctionName", "IntroduceWhenSubject")
class SelectGenderLabel : en.o_2<x.v0_2, p1.o_2, Int, Unit> {
    override fun invoke(
        `$this$AnimatedVisibility`: x.v0_2,
        sender: p1.o_2,
        previous: Int
    ) {
        ErrorMessageComposable.show(
            6,
            i0.s2_2.j(g2.h_2.a_2.b, 0f, 0f, 0f, 0f, 14),
            l2.o0_2.g(R.string.fragment_registration_2_select_gender, sender),
            sender
        )
    }
}
