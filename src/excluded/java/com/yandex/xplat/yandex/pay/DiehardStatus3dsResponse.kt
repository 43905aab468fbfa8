/*
 * Adds an optional status_3ds string to the base response, taking the shared fields from
 * DiehardResponse.baseFromJsonItem before reading the extra key.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

internal open class DiehardStatus3dsResponse(
    status: String,
    statusCode: String?,
    statusDescription: String?,
    val status3ds: String?
) : DiehardResponse(status, statusCode, statusDescription) {
    companion object {
        @JvmStatic
        fun status3dsFromJsonItem(item: JSONItem): Result<DiehardStatus3dsResponse> {
            return item.decodeJSONItem { json ->
                val baseResponse = DiehardResponse.baseFromJsonItem(json).getValue()

                DiehardStatus3dsResponse(
                    status = baseResponse.status,
                    statusCode = baseResponse.statusCode,
                    statusDescription = baseResponse.statusDescription,
                    status3ds = json.castAsMapJSONItem().tryGetString("status_3ds")
                )
            }

        }
    }
}
