/*
 * Acts as a one-argument function whose behaviour depends on kind. It casts the stored target and
 * argument, and the value passed at call time, to the types that kind expects.
 */
package app.intro

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import ru.dalmenix.search2.data.IntroPrompt
import yads.g82
import yads.zo1

// kind 0: prompt text callback; kind 1: clickable modifier with a label; otherwise: ad text handling
class IntroPromptHandler(val kind: Int, target: Any?, argument: Any?) : (Any?) -> Any? {

    private val target: Any?
    private val argument: Any?
    init {
        this.argument = argument
        this.target = target
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val func = target as (Long, String) -> Unit
                // Pairs the stored prompt's id with the text passed in. For example, a prompt with
                // id 7 and input "hi" calls target(7, "hi"), and the result is Unit.
                func.invoke((argument as IntroPrompt).id, p1 as String)
            }
            // Returns the incoming Modifier with clickable appended, using target as the
            // accessibility click label and argument as the click action.
            1 -> {
                (p1 as Modifier).clickable(onClickLabel = target as String, role = Role.Button, onClick = argument as () -> Unit)
            }
            else -> {
                g82.a(target as g82, argument as zo1, p1 as String)
            }
        }
    }
}
