package pay.analytics

import pay.button.ButtonSize
import pay.button.ButtonTheme

/**
 * Представляет собой событие платежной аналитики.
 *
 * @property name Уникальное имя события.
 * @property additionalParams Дополнительные параметры события.
 * @property description Описание события в человеко-читаемом формате.
 */
sealed class PayEvent(
    val name: String,
    val additionalParams: Map<String, String> = mapOf(),
    val description: String
) {

    /** Платежная сессия запущена. */
    object SessionStart :
        PayEvent(name = "start_session", description = "Платежная сессия запущена")

    /** Платежная сессия завершена. */
    object SessionClose :
        PayEvent(name = "close_session", description = "Платежная сессия завершена")


    /** Платеж прошел успешно. */
    object PaySuccess :
        PayEvent(name = "pay_success", description = "Платеж прошел успешно")

    /** Платеж отменен. */
    object PayCancel :
        PayEvent(name = "pay_cancel", description = "Платеж отменен")

    /** Платеж завершен с ошибкой. */
    class PayFailure(message: String) :
        PayEvent(
            name = "pay_failure",
            additionalParams = mapOf("error_message" to message),
            description = "Платеж завершен с ошибкой"
        )

    /** Кнопка показана пользователю. */
    class PayButtonShown(theme: ButtonTheme, size: ButtonSize) :
        PayEvent(
            name = "pay_button_shown",
            additionalParams = mapOf(
                "theme" to theme.analyticsName,
                "size" to size.analyticsName
            ),
            description = "Кнопка показана пользователю"
        )

    /** Клик по кнопке 'Yandex Pay Classic'. */
    object PayClassicButtonClick :
        PayEvent(
            name = "pay_classic_button_click",
            description = "Клик по кнопке 'Yandex Pay Classic'"
        )

    /** Платежные карты пользователя обновлены. */
    class PayButtonUserCardsUpdated(error: Throwable?) :
        PayEvent(
            name = "pay_button_user_cards_updated",
            additionalParams = mapOf(
                "result" to (error?.let { "error: ${it.message}" } ?: "success")
            ),
            description = "Платежные карты пользователя обновлены"
        )

    /** Аватар пользователя обновлен. */
    class PayButtonUserAvatarUpdated(hasAvatar: Boolean) :
        PayEvent(
            name = "pay_button_user_avatar_updated",
            additionalParams = mapOf("has_avatar" to hasAvatar.toString()),
            description = "Аватар пользователя обновлен"
        )

    /** Клик по кнопке 'Pay' на экране оплаты. */
    object PayButtonTapped :
        PayEvent(
            name = "pay_button_tapped",
            description = "Клик по кнопке 'Pay' на экране оплаты"
        )

    /** Клик по кнопке выбора карты. */
    object CardSelectionTapped :
        PayEvent(
            name = "card_selection_tapped",
            description = "Клик по кнопке выбора карты"
        )

    /** Выбрана новая платежная карта. */
    class CardSelected(newCard: Boolean) :
        PayEvent(
            name = "card_selected",
            additionalParams = mapOf("new_card" to newCard.toString()),
            description = "Выбрана новая платежная карта"
        )

    /** Отмена выбора новой карты. */
    object CardSelectionCancelled :
        PayEvent(
            name = "card_selection_cancelled",
            description = "Отмена выбора новой карты"
        )

    /** Клик на 'License Agreement'. */
    object LicenseAgreementTapped :
        PayEvent(
            name = "license_agreement_tapped",
            description = "Клик на 'License Agreement'"
        )

    /** Запрос авторизации. */
    object AuthorizationRequested :
        PayEvent(
            name = "authorization_requested",
            description = "Запрос авторизации"
        )

    /** Переход на экран авторизации после тапа на аватар. */
    object UserChangeAttempt :
        PayEvent(
            name = "user_change_attempt",
            description = "Переход на экран авторизации после тапа на аватар"
        )

    /** Авторизация прошла успешно. */
    object AuthorizationHappenedGranted :
        PayEvent(
            name = "authorization_happened_granted",
            description = "Авторизация прошла успешно"
        )

    /** Авторизация отменена. */
    object AuthorizationHappenedCancelled :
        PayEvent(
            name = "authorization_happened_cancelled",
            description = "Авториазция отменена"
        )

    /** Пользователь нажал 'Добавить карту'. */
    class CardBindingStarted(fromCardsList: Boolean) :
        PayEvent(
            name = "card_binding_started",
            additionalParams = mapOf("from_cards_list" to fromCardsList.toString()),
            description = "Пользователь нажал 'Добавить карту'"
        )

    /** Синхронизация платежной карты. Запрос 'syncUserCard'. */
    object FetchCard :
        PayEvent(
            name = "fetch_card",
            description = "Синхронизация платежной карты. Запрос 'syncUserCard'"
        )

    /** Завершение синхронизации платежной карты. */
    object FetchCardFinished :
        PayEvent(
            name = "fetch_card_finished",
            description = "Завершение синхронизации платежной карты"
        )

    /** Отмена привязки новой карты. */
    object CardBindingCancelled :
        PayEvent(
            name = "card_binding_cancelled",
            description = "Отмена привязки новой карты"
        )

    /** Успешная привязка новой карты. */
    object CardBindingSuccess :
        PayEvent(
            name = "card_binding_success",
            description = "Успешная привязка новой карты"
        )

    /** Ошибка привязки новой карты. */
    object CardBindingFailed :
        PayEvent(
            name = "card_binding_failed",
            description = "Ошибка привязки новой карты"
        )

    /** Запрос на 3DS авторизацию при привязке новой карты. */
    object CardBinding3dsRequired :
        PayEvent(
            name = "card_binding_3ds_required",
            description = "Запрос на 3DS авторизацию при привязке новой карты"
        )
}
