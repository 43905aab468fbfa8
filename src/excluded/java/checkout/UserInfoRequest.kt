/*
 * Describes the user-info call: its method code, its path and form encoding for the body.
 */
package checkout

import app.async.BaseRequest
import app.async.Encoding
import app.util.FormEncoding

class UserInfoRequest : BaseRequest() {
  override fun method() = 1

  override fun path() = "web-api/mobile/v1/user_info"

  override fun encoding(): Encoding = FormEncoding()
}
