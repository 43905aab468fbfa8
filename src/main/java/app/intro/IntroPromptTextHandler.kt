/*
 * Binds a prompt's id so that a text-only callback reports both id and text.
 */
package app.intro

import ru.dalmenix.search2.data.IntroPrompt

class IntroPromptTextHandler(private var onClick: (Long, String) -> Unit, private var prompt: IntroPrompt) : (String) -> Unit {

    override fun invoke(p1: String) {
        return onClick.invoke(prompt.id, p1)
    }
}
