/*
 * Renders one row of the paged intro theme list. The item index arrives as the second argument,
 * and the composer and change flags as the third and fourth. A loaded theme is shown through
 * IntroScreen with a remembered wrapper around onThemeSelected, while a not-yet-loaded slot
 * renders nothing.
 */
package intro

import androidx.compose.runtime.Composer
import androidx.paging.compose.LazyPagingItems

import app.callbacks4.GuestListCallback2

import app.intro.IntroScreen

import ru.dalmenix.search2.data.IntroTheme

class IntroThemeItems(
    val items: LazyPagingItems<IntroTheme>,
    val onThemeSelected: Function1<*, *>,
    val onSkip: Function2<*, *, *>,
    val onContinue: Function2<*, *, *>
) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(newParticipant: Any?, addRef: Any?, p2: Any?, p3: Any?): Any? {
        val index = addRef as Int
        val composer = p2 as Composer
        var p = p3 as Int
        // If the caller left the index's change bits unset, they are filled in from
        // composer.changed(index) so that skipping stays correct.
        if ((p and 0x30) == 0) {
            p = p or if (composer.changed(index)) 32 else 16
        }
        if (composer.shouldExecute((p and 0x91) != 144, p and 1)) {
            // Reading an item through LazyPagingItems also tells paging which position is visible,
            // which can trigger loading of more pages.
            val introTheme = items[index]
            if (introTheme == null) {
                composer.startReplaceGroup(1649395462)
            } else {
                composer.startReplaceGroup(1649395463)
                val callback = onThemeSelected
                val callbackChanged = composer.changed(callback)
                var ref = composer.rememberedValue()
                if (callbackChanged || ref === Composer.Empty) {
                    ref = GuestListCallback2(1, callback)
                    composer.updateRememberedValue(ref)
                }
                IntroScreen(introTheme, ref as Function1<*, *>, onSkip, onContinue, composer, 0)
            }
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
