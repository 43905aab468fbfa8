/*
 * Parses one item with CardParser through ResultUtils.wrap and turns any error result into null
 * instead of passing it on.
 */
package checkout

import app.async.ValueBase
import app.util.ResultUtils

object SuccessOrNullMapper : Function1<ValueBase, Card?> {
  override fun invoke(item: ValueBase) = ResultUtils
      .wrap(item, CardParser)
      .let { result ->
        if (result.hasError()) {
          null
        } else {
          result.getValue()
        }
      }
}
