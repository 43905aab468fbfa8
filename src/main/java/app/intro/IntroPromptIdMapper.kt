/*
 * Extracts a prompt's id as its lazy-list key; any other input throws ClassCastException.
 */
package app.intro

import ru.dalmenix.search2.data.IntroPrompt

class IntroPromptIdMapper : (Any) -> Any {

    override fun invoke(p1: Any): Any {
        return (p1 as IntroPrompt).id
    }
}
