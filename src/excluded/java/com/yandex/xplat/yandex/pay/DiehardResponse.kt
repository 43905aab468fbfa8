/*
 * Decodes a JSON object into a required status plus optional code and description;
 * DiehardStatus3dsResponse extends this class and reuses this parser.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.decodeJSONItem

internal open class DiehardResponse(
    val status: String,
    val statusCode: String?,
    val statusDescription: String?
) {
    companion object {
        @JvmStatic
        fun baseFromJsonItem(item: JSONItem): Result<DiehardResponse> {
            return item.decodeJSONItem { json ->
                val jsonObj = json.castAsMapJSONItem()

                DiehardResponse(
                    status = jsonObj.getString("status"),
                    statusCode = jsonObj.tryGetString("status_code"),
                    statusDescription = jsonObj.tryGetString("status_desc")
                )
            }
        }
    }
}
