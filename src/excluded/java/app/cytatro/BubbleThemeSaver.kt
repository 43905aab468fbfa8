/*
 * Saves a chosen bubble theme. Its key goes into prefs under "bubbleTheme", then the theme is set
 * on the repository's mutable bubble theme flow.
 */
package app.cytatro

import app.theme.BubbleTheme

class BubbleThemeSaver(private val receiver: CytaTroViewModel) : Function1<BubbleTheme, Unit> {
    override fun invoke(p1: BubbleTheme) {
        val v = receiver
        val repository = v.repository
        repository.prefs.edit().putString("bubbleTheme", p1.key).apply()
        repository.mutableBubbleThemeFlow.value = p1
    }
}
