/*
 * Callable that draws the gift prompt inside a card: a secondary-colour body text built from a
 * string resource with userName as its format argument, then a small brand-coloured button whose
 * click runs onGiftClick. The first argument must be an i0.f0_2, from which the button's modifier
 * is built, and the composer and changed arguments are cast from Any?.
 */
package app.dialogs

import app.call.ui.LabelFormatter
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.compose2.ColorSet
import app.compose2.LabeledMenuButton
import app.ui.calling.AppColors
import app.ui.calling.AppTheme
import app.ui.calling.ThemeTypography
import i0.j3_2
import app.runtime.o_2
import ru.dalmenix.search.R

class ProfileGiftBlock(
    @JvmField val userName: String?,
    @JvmField val onGiftClick: () -> Unit,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val cardScope = scopeArg as i0.f0_2
        val composer = composerArg as o_2
        var changed = changedArg as Int
        // When the caller's 2 and 4 bits are both clear, the scope is checked with X and 4 or 2 is
        // added. From changed 0 and X false this gives 2; 2 and 0x13 is 2, not 18, so the second
        // argument to w is true.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.X(cardScope)) 4 else 2)
        }
        if (composer.w(changed and 1, (changed and 0x13) != 18)) {
            // A null userName goes into the format arguments as is.
            val description = l2.o0_2.h(
                R.string.user_profile_gift_block_make_label,
                arrayOf<Any?>(userName),
                composer,
            )
            val modifier = g2.h_2.a_2.b
            val textModifier = j3_2.d(modifier, 1.0f)
            val textStyle = (composer.r(AppTheme.LocalTypography) as ThemeTypography).body
            i1.nd_2.b(
                description,
                textModifier,
                (composer.r(AppTheme.LocalColors) as AppColors).textSecondary,
                0L,
                null,
                0L,
                null,
                d4.h_2(3),
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                48,
                0,
                65016,
            )

            val buttonLabel = LabelFormatter.composeLabel(
                modifier,
                12,
                composer,
                R.string.user_profile_gift_block_add_button,
                composer,
            )

            val buttonModifier = cardScope.b(modifier, g2.b_2.a_2.n)
            val color = ColorSet.BRAND
            LabeledMenuButton.Content(
                buttonModifier,
                buttonLabel,
                ButtonSize.S,
                color,
                false,
                false,
                null,
                onGiftClick,
                composer,
                3456,
                496,
            )
        } else {
            composer.P()
        }
        return Unit
    }
}
