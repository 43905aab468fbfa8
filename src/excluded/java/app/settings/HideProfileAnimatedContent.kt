/*
 * Reads the hide-profile state and the loading flag from fragment.viewModel and passes them to
 * HideProfileContent. The HideProfileAction click handler is rebuilt only when I(fragment) reports
 * true or G() returns o_2.a_2.a.
 */
package app.settings

import app.runtime.o_2
import ru.dalmenix.search2.data.HideProfileStateData

class HideProfileAnimatedContent(@JvmField val fragment: SettingsNavFragment) : en.o_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as o_2
        // Throws if hideProfileState has no value.
        val state = fragment.viewModel.hideProfileState.value!! as HideProfileStateData
        val isLoading = fragment.viewModel.isLoading.value as Boolean
        val changedFragment = composer.I(fragment)
        var onClick = composer.G()
        if (changedFragment || onClick == o_2.a_2.a) {
            onClick = HideProfileAction(0, fragment)
            composer.x(onClick)
        }
        HideProfileContent(state, isLoading, onClick as Function0<Unit>, composer, 0)
        return Unit
    }
}
