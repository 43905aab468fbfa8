/*
 * Adapts an ApiResponse into a CardPayment Result by wrapping the stored request with CardMapper.
 */
package checkout

import app.async.Result
import app.async.ValueBase
import app.util.ResultUtils

class CardResponseMapper(private val request: ValueBase) :
    Function1<ApiResponse, Result<CardPayment>> {
  override fun invoke(baseResponse: ApiResponse) =
      ResultUtils.wrap(request, CardMapper(baseResponse))
}
