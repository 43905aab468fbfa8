/*
 * Acts as a shared two-argument callback whose behaviour is picked by the type code given at
 * construction. Type 0 treats the target as a TestQuestionFragment and sends a repeat-test
 * request. Any other code returns a value read from the target, between two calls on the composer
 * passed as the first argument.
 */
package app.test

import app.handlers.RepeatTestHandler
import ru.dalmenix.search2.client.commands.RepeatTestCommand
import ru.dalmenix.search2.repositories.RepeatTestRequestCallback

// Runs one of several two-argument handlers, chosen by [type].
class RepeatQuestionListener(private val type: Int, private val target: Any) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (type) {
            // Both arguments are ignored here. Loading is set directly on the view model and is
            // also posted on the repository before the command is sent, and RepeatTestHandler
            // receives the result.
            0 -> {
                val questionFragment = target as TestQuestionFragment
                val model = questionFragment.viewModel
                model.loading.value = true
                val repository = model.repository()
                val testId = model.testId
                val callback = RepeatTestHandler(model)
                repository.loading.postValue(true)
                val command = RepeatTestCommand(testId)
                repository.client.request(repository, command, RepeatTestRequestCallback(repository, callback, command))
                return Unit
            }
            else -> {
                val state = target as w0.d_2
                val composer = first as p1.o_2
                composer.Y(666084174)
                val text = state.b
                composer.S()
                return text
            }
        }
    }
}
