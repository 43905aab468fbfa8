/*
 * Describes the validate call, which sends a JSON body holding the merchant origin and the sheet
 * serialized by the given ForbidPinBuyVipAction.
 */
package checkout

import app.async.BaseRequest
import app.async.Encoding
import app.async.JsonObject
import checkout.model.SheetParams
import ui.text.JsonEncoding

class ValidateRequest(
    private val params: SheetParams,
    private val sheetMapper: ForbidPinBuyVipAction
) : BaseRequest() {
  override fun method() = 2

  override fun path() = "api/mobile/v1/validate"

  override fun body() = JsonObject(null).apply {
    putString("merchant_origin", params.merchantOrigin)
    // The sheet is serialized from the same params, so both body fields describe one SheetParams.
    val sheet = sheetMapper.toJson(params)
    put("sheet", sheet)
  }

  override fun encoding(): Encoding = JsonEncoding()
}
