/*
 * Wraps a response item with PurchaseTokenMapper through ResultUtils.wrap to produce a Result.
 */
package checkout

import app.async.Result
import app.async.ValueBase
import app.util.ResultUtils

object ValidateResponseMapper : Function1<ValueBase, Result<*>> {
  override fun invoke(item: ValueBase): Result<*> =
      ResultUtils.wrap(item, PurchaseTokenMapper)
}
