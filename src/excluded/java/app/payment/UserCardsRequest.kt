/*
 * Describes a GET to the user-cards path with NoBodyEncoding, taking all other parts from
 * EmptyRequestSpec.
 */
package app.payment

import app.promise.BodyEncoding
import app.promise.EmptyRequestSpec
import app.promise.HttpMethod
import app.promise.NoBodyEncoding

open class UserCardsRequest : EmptyRequestSpec() {
    override fun targetPath(): String {
        return "api/mobile/v1/user_cards"
    }

    override fun encoding(): BodyEncoding {
        return NoBodyEncoding()
    }
    override fun method(): HttpMethod {
        return HttpMethod.GET
    }
}
