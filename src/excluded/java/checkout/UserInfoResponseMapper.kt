/*
 * Adapts an ApiResponse into a UserInfo Result by wrapping the stored request with UserInfoMapper.
 */
package checkout

import app.async.Result
import app.async.ValueBase
import app.util.ResultUtils

class UserInfoResponseMapper(private val request: ValueBase) :
    Function1<ApiResponse, Result<UserInfo>> {
  override fun invoke(baseResponse: ApiResponse) = ResultUtils.wrap(
      request,
      UserInfoMapper(baseResponse)
  )
}
