/*
 * Draws a PrimaryButton with button passed first, the input_dialog_save label, size L, BRAND
 * colours, and enabled and onClick as given.
 */
package app.comments

import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.compose2.ColorSet
import app.ui.components.PrimaryButton
import ru.dalmenix.search.R

class SaveButtonContent(val enabled: Boolean, val onClick: () -> Unit) : en.o_2<g2.h_2, p1.o_2, Int, Unit> {
    override fun invoke(button: g2.h_2, composer: p1.o_2, int: Int) {
        var changed = int
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.X(button)) 4 else 2)
        }
        if (composer.w(changed and 1, (changed and 0x13) != 18)) {
            // The flags are (changed and 14) or 0x6000D80, because and and or bind left to right;
            // changed 4 gives 0x6000D84.
            PrimaryButton(button, l2.o0_2.g(R.string.input_dialog_save, composer), ButtonSize.L,
                ColorSet.BRAND, null, enabled, false, false, false, false, null, null, null, null, false,
                null, null, null, onClick, composer, changed and 14 or 0x6000D80, 0, 261840
            )}
        else composer.P()
    }
}
