/*
 * Adapts an ApiResponse into a card-list Result by wrapping the stored request with a
 * CardListMapper built from that response.
 */
package checkout

import app.async.Result
import app.async.ValueBase
import app.util.ResultUtils

class CardListRequestMapper(private val request: ValueBase) :
    Function1<ApiResponse, Result<CardsResponse>> {
  override fun invoke(baseResponse: ApiResponse) =
      ResultUtils.wrap(request, CardListMapper(baseResponse))
}
