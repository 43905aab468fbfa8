/*
 * Wraps a response that carries only the base status and code. map is enough because nothing
 * beyond BaseResponse.parse is decoded, so a failure from it passes through unchanged.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result2

open class ValidateResponse(status: String, code: Int) : BaseResponse(status, code) {

    companion object {

        @JvmStatic
        public fun fromJSONItem(json: JSONItem): Result2<ValidateResponse> {
            return BaseResponse.parse(json).map { baseResponse ->
                ValidateResponse(baseResponse.status, baseResponse.code)
            }
        }
    }
}
