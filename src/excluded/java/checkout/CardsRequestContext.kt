/*
 * Pairs a Chain client with the ResponseParser that UserCardsFetcher calls.
 */
package checkout

import app.async.Chain

class CardsRequestContext(
    val client: Chain,
    val service: ResponseParser
)
