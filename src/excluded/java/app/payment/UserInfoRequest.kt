/*
 * Describes a GET request to the user info endpoint that uses query encoding. It does not override
 * the body parameters from EmptyRequestSpec.
 */
package app.payment

import app.promise.BodyEncoding
import app.promise.EmptyRequestSpec
import app.promise.HttpMethod
import app.promise.QueryEncoding

open class UserInfoRequest : EmptyRequestSpec() {

    override fun encoding(): BodyEncoding {
        return QueryEncoding()
    }

    override val url: String
        get() = "web-api/mobile/v1/user_info"

    override fun method(): HttpMethod {
        return HttpMethod.GET
    }
}
