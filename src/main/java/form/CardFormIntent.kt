/*
 * Field edits carry the new value as typed, a String for text fields and a Boolean for the
 * remember box. Taps are bare objects. CardFormContent sends all of them but ErrorDismissed
 * through its onFormIntent.
 */
package form

/**
 * What the user does on the card form.
 */
sealed interface CardFormIntent {
    data object Close : CardFormIntent
    data object ErrorDismissed : CardFormIntent
    data class CardNumberChanged(val value: String) : CardFormIntent
    data class ExpirationDateChanged(val value: String) : CardFormIntent
    data class CvcChanged(val value: String) : CardFormIntent
    data class OwnerNameChanged(val value: String) : CardFormIntent
    data class EmailChanged(val value: String) : CardFormIntent
    data class RememberChanged(val value: Boolean) : CardFormIntent
    data class OptionSelected(val option: HelpType) : CardFormIntent
    data object InfoClicked : CardFormIntent
    data object PayClicked : CardFormIntent
}
