package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

/**
 * Asks whether a heart request can be sent to the user with this id.
 */
class GetOfferHeartPossibilityCommand(private val id: Long) : TaborCommand {

    /**
     * Можно ли отправить запрос
     */
    var status = false
        private set

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequest().apply {
        path = "/hearts/hearts/${id}"
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val jsonObject = SafeJsonObject(response!!.body)
        // This parse reads only the status flag; no error code is read from the body.
        status = jsonObject.getBoolean("status")
    }

    /**
     * Error codes for a refused request, numbered 100 to 116. Codes 111-113 describe the state of
     * my own request and 114-116 the partner's. The pairs 102/103, 105/106 and 108/109 each set my
     * side against the partner's.
     */
    companion object {
        /**
         * Недостаточно денег для отправки запроса
         */
        const val ERROR_NOT_ENOUGH_MONEY = 100

        /**
         * Пользователь не найден
         */
        const val ERROR_USER_NOT_FOUND = 101

        /**
         * У меня отданное сердце
         */
        const val ERROR_YOUR_HEART_IS_OCCUPIED = 102

        /**
         * У партнера отданное сердце
         */
        const val ERROR_PARTNER_HEART_IS_OCCUPIED = 103

        /**
         * Недопустимый пользователь
         */
        const val ERROR_INVALID_USER = 104

        /**
         * Отсутствует фотография
         */
        const val ERROR_YOUR_PHOTO_IS_BLANK = 105

        /**
         * У партнера отсутствует фотография
         */
        const val ERROR_PARTNER_PHOTO_IS_BLANK = 106

        /**
         * Пользователи одного пола
         */
        const val ERROR_SAME_SEX = 107

        /**
         * У партнера статус "Я женат"
         */
        const val ERROR_PARTNER_IS_MARRIED = 108

        /**
         * У меня статус "Я женат"
         */
        const val ERROR_YOU_ARE_MARRIED = 109

        /**
         * Есть другой активный запрос
         */
        const val ERROR_OTHER_REQUEST_IS_PRESENT = 110

        /**
         * Мой запрос в статусе "Жду"
         */
        const val ERROR_YOUR_REQUEST_IS_WAITED = 111

        /**
         * Мой запрос в статусе "Отклонен"
         */
        const val ERROR_YOUR_REQUEST_IS_REJECTED = 112

        /**
         * Мой запрос в статус "Принято"
         */
        const val ERROR_YOUR_REQUEST_IS_CONFIRMED = 113

        /**
         * Запрос партнера в статусе "Жду"
         */
        const val ERROR_PARTNER_REQUEST_IS_WAITED = 114

        /**
         * Запрос партнера в статусе "Отклонен"
         */
        const val ERROR_PARTNER_REQUEST_IS_REJECTED = 115

        /**
         * Запрос партнера в статусе "Принято"
         */
        const val ERROR_PARTNER_REQUEST_IS_CONFIRMED = 116
    }
}
