/*
 * API response that adds the parsed card to the shared status and code.
 */
package checkout

class CardResponse(status: String, code: Int, val card: CardInfo) : ApiResponse(status, code) {
}
