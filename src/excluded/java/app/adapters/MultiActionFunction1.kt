/*
 * The kind picks the action: kind 0 forwards a String to ts3.a, and kind 1 sets it as the
 * RefillSmsFragment's textView text. Any other kind may move a bottom-sheet state from Closing to
 * Hidden.
 */
package app.adapters

import androidx.compose.runtime.MutableState
import app.ui.chat.BottomSheetVisibility
import billing.RefillSmsFragment
import yads.ts3

class MultiActionFunction1(val kind: Int, val target: Any) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> ts3.a(target as ts3, p1 as String)
        1 -> {
            val c = target as RefillSmsFragment
            run {
                c.binding.textView.setText(p1 as String?)
                Unit
            }
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val c = target as MutableState<BottomSheetVisibility>
            run {
                val h = p1 as e4.h_2?
                if (c.value == BottomSheetVisibility.Closing && (h?.let { e4.h_2.c(it.b, 0L) } ?: false)) {
                    c.value = BottomSheetVisibility.Hidden
                }
                Unit
            }
        }
    }
}
