/*
 * Parses a fixed payload through the gateway and hands the parsed string to onResult, turning any
 * failure into a DialogError for onError.
 */
package app.cardbinding

import app.async.Promise

internal class CardBindingPromise(
    private val gateway: AlertViewDialog,
    private val payload: String
) : (Promise<String>, (String) -> Unit, (Throwable) -> Unit) -> Unit {

    override fun invoke(
        promise: Promise<String>,
        onResult: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        try {
            val bytes = payload.toByteArray()
            val response = gateway.parseResponse(bytes)
            onResult(response)
        } catch (error: Throwable) {
            // Also catches throws from onResult itself; a null message falls back to the exception
            // class name.
            onError(
                AlertViewDialog.DialogError(
                    error.message ?: error.javaClass.name,
                    error
                )
            )
        }
    }
}
