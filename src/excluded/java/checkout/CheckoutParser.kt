/*
 * Parses a checkout reply by first reading the common status/code envelope and then using flatMap
 * to chain CheckoutBodyParser over the same JSON.
 */
package checkout

import app.async.ValueBase

class CheckoutParser : (ValueBase) -> Any {
    companion object {
        val instance = CheckoutParser()
    }

    override fun invoke(json: ValueBase): Any {
        return ApiResponse.Parser.parse(json).flatMap(CheckoutBodyParser(json))
    }
}
