/*
 * Parses a cashback response in two steps. BaseResponse.fromJson first supplies the status and
 * code, then the string at data.category is stored as the cashback field.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.buildFromJson

class ButtonCashbackResponse(status: String, code: Int, val cashback: String) :
    BaseResponse(status, code) {

    companion object {
        @JvmStatic
        fun fromJSONItem(json: JSONItem): Result2<ButtonCashbackResponse> {
            return BaseResponse.fromJson(json).flatMap { res ->
                buildFromJson(json) {
                    val category = it.asObject().get("data").asObject().get("category").asPrimitive().asString()
                    ButtonCashbackResponse(res.status, res.code, category)
                }
            }
        }
    }
}
