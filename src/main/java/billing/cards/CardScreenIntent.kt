/*
 * Closed set of intents for the card screen; being sealed, an exhaustive when over it must handle
 * all four cases, two carrying data.
 */
package billing.cards

import form.HelpType
import ru.dalmenix.search2.client.api.TaborError

sealed interface CardScreenIntent {

    /**
     * Скрыть клавиатуру
     */
    data object HideKeyboard : CardScreenIntent

    /**
     * Показать ошибку
     */
    data class ShowError(val error: TaborError) : CardScreenIntent

    /**
     * Открыть справку
     */
    data class OpenHelp(val type: HelpType) : CardScreenIntent

    /**
     * Показать подсказку
     */
    data object ShowInfo : CardScreenIntent
}
