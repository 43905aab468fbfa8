/*
 * Shows a CardPlate with zero padding whose content is VipPlateContent, given visible and one
 * action built from onGetVip, onSettings and visible.
 */
package app.profile.ui

import i0.x2_2
import profile.ui.CardPlate

fun VipPlate(
    visible: Boolean,
    onGetVip: () -> Unit,
    onSettings: () -> Unit,
    parentComposer: p1.o_2,
    changed: Int
) {
    val composer = parentComposer.j(828527778)
    val dirty = (if (composer.c(visible)) 4 else 2) or changed or
            (if (composer.I(onGetVip)) 32 else 16) or (if (composer.I(onSettings)) 256 else 128)
    if (composer.w(dirty and 1, (dirty and 0x93) != 146)) {
        // The action is rebuilt on the first pass, or when any input's group reads its upper value
        // (4, 32 or 256); for example, a changed onSettings gives dirty and 0x380 == 256.
        // Otherwise the stored action is reused.
        val inputsChanged = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32) or ((dirty and 0x380) == 256)
        var rememberedAction = composer.G()
        if (inputsChanged || rememberedAction === p1.o_2.a_2.a) {
            rememberedAction = VipPlateAction(onGetVip, onSettings, visible)
            composer.x(rememberedAction)
        }
        val action = rememberedAction as () -> Unit
        val padding = 0f
        CardPlate(
            null,
            x2_2(padding, padding, padding, padding),
            false,
            z1.i_2.c(-138945430, composer, VipPlateContent(visible, action)),
            composer,
            3120,
            5
        )
    } else {
        composer.P()
    }
    val scope = composer.m()
    if (scope != null) {
        scope.d = VipPlateUpdate(visible, onGetVip, onSettings, changed)
    }
}
