/*
 * Decodes the response that lists the user's cards. fromJSONItem first parses the shared status
 * and code with BaseResponse.parse. Only if that succeeds does it decode the same json again to
 * read data.cards, turning each element into a UserCard.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.ArrayParser
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJsonItem

open class UserCardsResponse(
    status: String,
    code: Int,
    val cards: List<UserCard>
) : BaseResponse(status, code) {

    companion object {
        @JvmStatic
        private fun parseCards(items: List<JSONItem>): List<UserCard> {
            // get() unwraps each card's Result2 inside the outer decoding lambda, so the list
            // holds UserCard values rather than Result2 values.
            return ArrayParser.parse(items) { item -> UserCard.fromJSONItem(item).get() }
        }
        @JvmStatic
        public fun fromJSONItem(json: JSONItem): Result2<UserCardsResponse> {
            return BaseResponse.parse(json).flatMap { baseResponse ->
                decodeJsonItem(json) { item ->
                    val d0 = item.asObject().getItem("data").asObject()

                    UserCardsResponse(
                        status = baseResponse.status,
                        code = baseResponse.code,
                        cards = parseCards(d0.getItems("cards"))
                    )
                }
            }
        }
    }
}
