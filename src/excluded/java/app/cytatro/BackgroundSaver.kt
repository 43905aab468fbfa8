/*
 * Saves a chosen background. Its key is written to the repository's prefs under "background", then
 * the same theme is set on the repository's mutable background flow.
 */
package app.cytatro

import app.theme.BackgroundTheme

class BackgroundSaver(private val receiver: CytaTroViewModel) : Function1<BackgroundTheme, Unit> {
    override fun invoke(p1: BackgroundTheme) {
        val v = receiver
        val repository = v.repository
        repository.prefs.edit().putString("background", p1.key).apply()
        repository.mutableBackgroundFlow.value = p1
    }
}
