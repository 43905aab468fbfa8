/*
 * Lays out one row for each Gender in `items`. Each row gets a ResetBirthdateAction click handler
 * built from its index, onSelect and dropdownState, and content from VoiceRecordingErrorAction.
 * The handler comes back from composer.G() and is rebuilt and passed to composer.x only when the
 * inputs changed.
 */
package app.settings

import app.runtime.f2_2
import app.runtime.o_2
import ru.dalmenix.search2.data.enums.Gender

class GenderDropdownContent(
    @JvmField val items: List<Gender>,
    @JvmField val onSelect: (Gender) -> Unit,
    @JvmField val dropdownState: f2_2,
    @JvmField val selectedMap: LinkedHashMap<Any?, Any?>
) : en.o_2 {
    
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as o_2
        val changed = p3 as Int
        // With changed = 0x10, (0x10 and 0x11) is 16, so false is passed; with 0x11 or 0 it is
        // true.
        if (composer.w(changed and 1, (changed and 0x11) != 16)) {
            val list = items
            list.forEachIndexed { index, _ ->
                val modifier = i0.j3_2.d(g2.h_2.a_2.b, 1.0f)
                // Kotlin's Boolean `or` evaluates both sides, so X and e are both called for every
                // row.
                val changedInput = composer.X(onSelect) or composer.e(index)
                var onClick = composer.G()
                if (changedInput || onClick == o_2.a_2.a) {
                    onClick = ResetBirthdateAction(index, onSelect, dropdownState)
                    composer.x(onClick)
                }
                i1.t_2.b(
                    onClick as Function0<Unit>,
                    modifier,
                    false,
                    null,
                    z1.i_2.c(716042222, composer, VoiceRecordingErrorAction(selectedMap, list, index)),
                    composer,
                    196656,
                    28
                )
            }
        } else {
            composer.P()
        }
        return Unit
    }
}
