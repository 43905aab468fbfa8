/*
 * Asks whether a heart can be offered to the user with the given id and keeps the answer in
 * status, which stays false until parseResponse reads the boolean "status" key. The companion
 * holds named integer error codes for this feature.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetOfferHeartPossibilityCommand(private val id: Long) : TaborCommand {

    var status: Boolean = false
        private set

    /**
     * Built directly rather than through TaborHttpRequestFactory, with the id in the path instead of a
     * query parameter.
     */
    override fun makeRequest(): TaborHttpRequest =
        TaborHttpRequest().let {
            it.setPath("/hearts/hearts/$id")
            it
        }

    override fun parseResponse(response: TaborHttpResponse) {
        SafeJsonObject(response.body).let {
            status = it.getBoolean("status")
        }
    }

    /**
     * Codes 100 to 109 name conditions on money, users, photos, sex and marriage. Codes 110 to 116
     * name the state of an existing request, split between your side and the partner's as waited,
     * rejected or confirmed.
     */
    companion object {
        const val ERROR_NOT_ENOUGH_MONEY = 100
        const val ERROR_USER_NOT_FOUND = 101
        const val ERROR_YOUR_HEART_IS_OCCUPIED = 102
        const val ERROR_PARTNER_HEART_IS_OCCUPIED = 103
        const val ERROR_INVALID_USER = 104
        const val ERROR_YOUR_PHOTO_IS_BLANK = 105
        const val ERROR_PARTNER_PHOTO_IS_BLANK = 106
        const val ERROR_SAME_SEX = 107
        const val ERROR_PARTNER_IS_MARRIED = 108
        const val ERROR_YOU_ARE_MARRIED = 109

        const val ERROR_OTHER_REQUEST_IS_PRESENT = 110
        const val ERROR_YOUR_REQUEST_IS_WAITED = 111
        const val ERROR_YOUR_REQUEST_IS_REJECTED = 112
        const val ERROR_YOUR_REQUEST_IS_CONFIRMED = 113
        const val ERROR_PARTNER_REQUEST_IS_WAITED = 114
        const val ERROR_PARTNER_REQUEST_IS_REJECTED = 115
        const val ERROR_PARTNER_REQUEST_IS_CONFIRMED = 116
    }
}
