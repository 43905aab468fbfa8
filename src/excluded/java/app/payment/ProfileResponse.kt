/*
 * Parses a profile response after ApiStatus.parse accepts the base status, giving a name, a uid
 * and two optional avatar image URLs.
 */
package app.payment

import app.promise.Checks
import app.promise.JSONItem
import app.promise.Result3
import app.promise.parseResult
import kotlin.jvm.JvmStatic

open class ProfileResponse(status: String,
                      code : Int,
                      val name: String,
                      val uid: String,
                      val hiDpiUrl : String?,
                      val loDpiUrl : String?) : ApiStatus(status, code) {
    companion object Parser {

        @JvmStatic
        fun parse(json: JSONItem): Result3<ProfileResponse> {
            return ApiStatus.parse(json).flatMap { baseResponse ->
                parseResult(json) {
                    val data = it.requireMap().getValue("data").requireMap()

                    // The name and uid are read with getString, while the avatar and its URLs are
                    // read with opt calls and may be null.
                    val name = data.getString("name")
                    val uid = data.getString("uid")

                    // When there is no avatar, the safe calls below leave both URLs null without
                    // failing the parse.
                    val avatar = Checks.orNull(data.optValue("avatar")?.asMap())

                    val hiDpi = Checks.orNull(avatar?.optString("hidpiUrl"))
                    val loDpi = Checks.orNull(avatar?.optString("lodpiUrl"))

                    ProfileResponse(baseResponse.status, baseResponse.code, name, uid, hiDpi, loDpi)
                }
            }
        }
    }
}
