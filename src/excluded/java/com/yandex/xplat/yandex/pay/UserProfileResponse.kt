/*
 * Decodes the user profile response. The base status and code come from BaseResponse.parse, then
 * name, uid and an optional avatar are read from the data object. With flatMap, a failed base
 * parse is returned as is and data is never read.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJsonItem
import com.yandex.xplat.common.identity

open class UserProfileResponse(
    status: String,
    code: Int,
    val name: String,
    val uid: String,
    val hiDpiUrl: String?,
    val loDpiUrl: String?
) : BaseResponse(status, code) {

    companion object {

        @JvmStatic
        public fun fromJSONItem(json: JSONItem): Result2<UserProfileResponse> {
            return BaseResponse.parse(json).flatMap { baseResponse ->
                decodeJsonItem(json) { item ->
                    val d0 = item.asObject().getItem("data").asObject()

                    // avatar may be missing or not an object; it is then null, and both URLs below
                    // come out null instead of failing the decode.
                    val avatar = identity(d0.getItemOrNull("avatar")?.asObjectOrNull())

                    UserProfileResponse(
                        status = baseResponse.status,
                        code = baseResponse.code,
                        name = d0.getString("name"),
                        uid = d0.getString("uid"),
                        hiDpiUrl = identity(avatar?.getStringOrNull("hidpiUrl")),
                        loDpiUrl = identity(avatar?.getStringOrNull("lodpiUrl"))
                    )
                }
            }
        }
    }
}
