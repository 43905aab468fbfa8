/*
 * Parses a card-sync reply. Status and code are read by BaseResponse.fromJSONItem, and the card is
 * read from the "data" map by UserCard.fromJSONItem.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJSONItem
import yb.Tracked

public open class SyncUserCardResponse(status: String, code: Int, val card: UserCard) : BaseResponse(status, code) {
    public companion object {
        @Tracked
        public fun fromJSONItem(json: JSONItem): Result2<SyncUserCardResponse> {
            return BaseResponse.fromJSONItem(json).flatMap { baseResponse ->
                decodeJSONItem(json) { item ->
                    val data = item.castToMapItem().requireItem("data").castToMapItem()
                    // unwrap takes the card out of UserCard's Result2, and the cast gives it the
                    // type UserCard.
                    val card = UserCard.fromJSONItem(data).unwrap() as UserCard
                    
                    SyncUserCardResponse(baseResponse.status, baseResponse.code, card)
                }
            }
        }
    }
}
