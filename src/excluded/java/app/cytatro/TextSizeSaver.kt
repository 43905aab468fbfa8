/*
 * Saves a chosen text size. Its key goes into prefs under "textSize", then the option is set on
 * the repository's mutable text size flow.
 */
package app.cytatro

import app.theme.TextSizeOption

class TextSizeSaver(private val receiver: CytaTroViewModel) : Function1<TextSizeOption, Unit> {
    override fun invoke(p1: TextSizeOption) {
        val v = receiver
        val repository = v.repository
        repository.prefs.edit().putString("textSize", p1.key).apply()
        repository.mutableTextSizeFlow.value = p1
    }
}
