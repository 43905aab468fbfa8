/*
 * Hands a network response to the context's ResponseParser under the name "UserCards", with
 * UserCardsMapper converting the JSON.
 */
package checkout

import async.NetworkResponse

class UserCardsFetcher(
    private val dependencies: CardsRequestContext
) : (NetworkResponse) -> Any? {
    override fun invoke(response: NetworkResponse) =
        dependencies.service.parse(
            "UserCards",
            response,
            UserCardsMapper
        )
}
