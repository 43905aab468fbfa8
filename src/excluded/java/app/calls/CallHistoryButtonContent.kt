/*
 * Draws the call action of a call history row: the icon button appears only when the row's profile
 * is neither ignored nor blocked, and a tap runs a CallClickLambda built from the fragment and the
 * row state.
 */
package app.calls

import icons.ActionIconButton
import icons.IconSize
import profileitem.ProfileItemState
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.CallHistoryWithProfileData

class CallHistoryButtonContent(
    val fragment: CallsFragment,
    val profileData: CallHistoryWithProfileData
) : en.p_2<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun d(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        val state = second as ProfileItemState
        val composer = third as p1.o_2
        var flags = fourth as Int

        // When bits 0x30 of fourth are clear, they are filled from X(state): 32 if it returns
        // true, 16 otherwise, so fourth = 0 becomes 16 or 32.
        if ((flags and 0x30) == 0) {
            flags = flags or if (composer.X(state)) 32 else 16
        }

        // 0x91 keeps bits 1, 16 and 128, so the second argument is false only when exactly 16 and
        // 128 remain (144): flags 144 gives false, while flags 32 gives true.
        if (composer.w(flags and 1, (flags and 0x91) != 144)) {
            // The call button is hidden for ignored or blocked profiles
            if (!profileData.profileData.profileInfo.isIgnored && !profileData.profileData.profileInfo.isBlocked) {
                composer.Y(1502211013)

                val iconPainter = n3.c_2.a(R.drawable.ic_call_outline, 0, composer)

                val iconSize = IconSize.ICON_XS

                val callCondition = ((flags and 0x70) == 32) or composer.I(fragment)

                var rememberedCallback = composer.G()

                // A new callback is built and handed to x when callCondition holds or G returned
                // p1.o_2.a_2.a; otherwise the object from G is reused as the click handler.
                if (callCondition || rememberedCallback == p1.o_2.a_2.a) {
                    rememberedCallback = CallClickLambda(0, fragment, state)
                    composer.x(rememberedCallback)
                }

                ActionIconButton(
                        iconPainter,
                        null,
                        iconSize,
                        null,
                        false,
                        rememberedCallback as () -> Unit,
                        composer,
                        392,
                        122
                )
            } else {
                composer.Y(1498310748)
            }

            composer.S()
        } else {
            composer.P()
        }

        return Unit
    }
}
