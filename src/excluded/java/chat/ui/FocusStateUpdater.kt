package chat.ui

import kotlin.Unit
import kotlin.jvm.functions.Function1

/**
 * Обновляет состояние: при kind == 0 значением Boolean, иначе флагом фокуса поля ввода
 */
class FocusStateUpdater(private val focusState: p1.f2_2<Boolean>, private val kind: Int) :
    Function1<Any?, Unit> {

    /**
     * Unchecked cast: a value not matching kind throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> focusState.value = value as Boolean
            else -> focusState.value = (value as l2.j0_2).hasFocus
        }
    }
}
