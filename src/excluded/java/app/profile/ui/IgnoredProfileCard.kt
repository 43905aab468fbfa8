/*
 * Renders the ignore notice for a profile in the caller's scope. Every element is centered
 * horizontally, and the text uses the theme's body2 style and secondaryText color. When only the
 * other user ignores this profile, the notice is shown alone. In every other case the ignored
 * notice is followed by a large brand button with the remove-from-ignore label. The card keeps no
 * state: isLoading and onRemoveFromIgnore come from the caller and go straight to that button.
 */
package app.profile.ui

import app.ui.calling.AppColors
import app.ui.calling.ThemeLocals
import app.ui.calling.ThemeTypography
import app.compose2.ButtonKind
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.compose2.LabeledMenuButton
import app.call.ui.ButtonHelper
import app.ui2.nd_2
import l2.o0_2
import ru.dalmenix.search.R
import zz.UserProfile

class RemoveFromIgnoreCard(
    val profile: UserProfile,
    val isLoading: Boolean,
    val onRemoveFromIgnore: () -> Unit
) : (i0.f0_2, p1.o_2, Int) -> Unit {
    override fun invoke(
        scope: i0.f0_2,
        composer: p1.o_2,
        changed: Int
    ) {
        // Bits 2 and 4 (mask 6) describe scope. When changed leaves both clear, one is set from
        // composer.X(scope): 4 if it is true, 2 otherwise.
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.X(scope)) 4 else 2)
        }
        // The second argument is false only when bits 1, 2 and 16 read exactly 18. For example,
        // changed = 16 with X(scope) false gives 16 or 2 = 18.
        if (composer.w(dirty and 1, (dirty and 0x13) != 18)) {
            val profile = profile
            val ignoresMe = profile.ignoresMe
            val modifierCompanion = g2.h_2.a_2.b
            val centerHorizontally = g2.b_2.a_2.n
            // Only the other user ignores this one: there is nothing to undo here.
            if (ignoresMe && !profile.ignoredByMe) {
                composer.Y(1300175908)
                val text = o0_2.g(R.string.user_profile_info_block_ignored_opposite, composer)
                val modifier = scope.b(modifierCompanion, centerHorizontally)
                val style = (composer.r(ThemeLocals.localTypography) as ThemeTypography).body2
                nd_2.b(
                    text, modifier, (composer.r(ThemeLocals.localColors) as AppColors).secondaryText, 0L, null, 0L, null,
                    d4.h_2(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65016
                )
                composer.S()
            } else {
                // Reached when this user ignores the other, including when both ignore each other,
                // and also when neither flag is set.
                composer.Y(1300537523)
                val text = o0_2.g(R.string.user_profile_info_block_ignored, composer)
                val modifier = scope.b(modifierCompanion, centerHorizontally)
                val style = (composer.r(ThemeLocals.localTypography) as ThemeTypography).body2
                nd_2.b(
                    text, modifier, (composer.r(ThemeLocals.localColors) as AppColors).secondaryText, 0L, null, 0L, null,
                    d4.h_2(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65016
                )
                val removeFromIgnoreText = ButtonHelper.spacerAndString(
                    modifierCompanion, 12f, composer, R.string.user_profile_menu_remove_from_ignore, composer
                )
                LabeledMenuButton(
                    scope.b(modifierCompanion, centerHorizontally),
                    removeFromIgnoreText,
                    ButtonSize.L,
                    ButtonKind.BRAND,
                    isLoading,
                    false,
                    null,
                    onRemoveFromIgnore,
                    composer,
                    200064,
                    448
                )
                composer.S()
            }
        } else {
            composer.P()
        }
    }
}
