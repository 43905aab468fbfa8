/*
 * A payment outcome: a Token holding a private string, or an Error carrying an ErrorCode.
 */
package checkout

sealed interface PayResult {
    class Token(private val error: String): PayResult
    class Error(val error: ErrorCode): PayResult
}
