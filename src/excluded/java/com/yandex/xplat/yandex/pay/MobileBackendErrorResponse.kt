/*
 * Decodes a mobile backend error body into a status, a numeric code, a request id and an optional
 * message.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

internal open class MobileBackendErrorResponse(
    val status: String,
    val code: Int,
    val reqID: String,
    val message: String?
) {
    companion object {
        @JvmStatic
        fun fromJsonItem(item: JSONItem): Result<MobileBackendErrorResponse> {
            return item.decodeJSONItem {
                val dataObj = it.castAsMapJSONItem()

                // status, code and req_id are required reads, while message uses tryGetString and
                // may be null, so {"status":"fail","code":400,"req_id":"r1"} gives a null message.
                MobileBackendErrorResponse(
                    status = dataObj.getString("status"),
                    code = dataObj.getInt("code"),
                    reqID = dataObj.getString("req_id"),
                    message = dataObj.tryGetString("message")
                )
            }
        }
    }
}
