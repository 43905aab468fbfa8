/*
 * Reacts to observed values in one of two modes chosen by kind. Kind 0 toggles the gift list's
 * scroll listener; any other kind shows a restore-screen error, either on a field or through the
 * view model.
 */
package app.errors

import androidx.lifecycle.v0_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.restorepassword.RestoreNewFragment
import ru.dalmenix.search2.client.api.TaborError

class ErrorObserver2<T>(val owner : T, val kind: Int) : v0_2<Any?> {

    override fun onChanged(value: Any?) {
        when(kind) {
            0 -> {
                // True adds a new ScrollListener. False or null removes every scroll listener on
                // the list, not only the one added here.
                if ((value as Boolean?) == true) {
                    (owner as BoughtGiftsFragment).binding.recyclerView.addOnScrollListener(owner.ScrollListener())
                } else {
                    (owner as BoughtGiftsFragment).binding.recyclerView.clearOnScrollListeners()
                }
            }

            else -> {
                val error = value as TaborError?

                // Обработка специфических ошибок
                error?.let { err ->
                    when {
                        // Error 104 is shown on the answer field instead of going to the generic
                        // error display.
                        err.hasError(104) -> {
                            // Неверный ответ на секретный вопрос
                            (owner as RestoreNewFragment).binding.value.answerInput.setError(
                                owner.getString(R.string.restore_password_invalid_answer_error)
                            )
                            // Returning here skips the generic showFragmentError call below.
                            return
                        }
                    }
                }

                // Если ошибка не специфическая или не обработана - обрабатываем как обычно
                (owner as RestoreNewFragment).viewModel.showFragmentError(owner, error)
            }
        }
    }
}
