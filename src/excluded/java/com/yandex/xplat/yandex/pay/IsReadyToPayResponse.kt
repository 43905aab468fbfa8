/*
 * Parses a ready-to-pay answer: the shared status and code are decoded first, and then a flag is
 * read from the nested data object.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

internal open class IsReadyToPayResponse(
    status: String, code: Int, val isReadyToPay: Boolean): BaseResponse(status, code) {
    companion object {
        @JvmStatic
        fun fromJSONItem(json: JSONItem): Result<IsReadyToPayResponse> {
            return BaseResponse.fromJsonItem(json).flatThen { baseResponse ->
                json.decodeJSONItem {
                    // The flag sits one level down, so {"data":{"is_ready_to_pay":true}} gives
                    // true, and the status and code from the base response are carried over
                    // unchanged.
                    val isReadyToPay = it.castAsMapJSONItem().get("data").castAsMapJSONItem()
                        .getBoolean("is_ready_to_pay")
                    IsReadyToPayResponse(baseResponse.status, baseResponse.code, isReadyToPay)
                }
            }
        }
    }
}
