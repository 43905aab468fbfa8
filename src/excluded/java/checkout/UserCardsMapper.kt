/*
 * Checks the response status, then maps a success through a UserCardsResponseMapper built on the
 * same JSON.
 */
package checkout

import async.Result
import app.async.ValueBase

object UserCardsMapper : (ValueBase) -> Result<*> {
    override fun invoke(json: ValueBase) =
        ApiResponse.Parser.parse(json).map(UserCardsResponseMapper(json))
}
