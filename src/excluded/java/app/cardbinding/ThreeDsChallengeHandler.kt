/*
 * Decides each polling step from a payment status response: "success" ends polling,
 * "wait_for_notification" keeps it going while the 3ds challenge screen is opened and the final
 * result reported, and any other status fails. The PollingBuilder passed in is shared by every
 * call of one polling run, and its redirectHandled and resultReported flags make each of those two
 * actions happen at most once across polls. Screens and callbacks are dispatched through the
 * dependencies held in that builder, and only while the pay client session is open.
 */
package app.cardbinding

import android.net.Uri
import app.async.NetworkException
import app.async.UriWrapper
import challenge.ChallengeDependencies
import challenge.ListScreen
import checkout.CheckPaymentResult
import checkout.ErrorReason
import checkout.InvalidRedirectUrlException
import payment.PayClientBuilder
import polling.PollingBuilder
import polling.PollingOutcome
import results.Results
import java.net.URI

internal class ThreeDsChallengeHandler(
    private val state: PollingBuilder
) : (CheckPaymentResult) -> Any {

    override fun invoke(response: CheckPaymentResult): Any {
        val paymentStatus = response.paymentStatus
        val status = response.status
        // status, not paymentStatus, picks the branch; paymentStatus only matters for the final
        // report.
        return when (status) {
            "success" -> Results.success(PollingOutcome.DONE)
            "wait_for_notification" -> {
                try {
                    val redirectError = handleWaitForNotification(response, state)
                    // A bad redirect URL ends this step with its failure before any result is
                    // reported.
                    if (redirectError != null) return redirectError
                    handleFinalize(paymentStatus, state)
                } catch (error: RuntimeException) {
                    val message = if (error is NetworkException) error.message else error.toString()
                    return Results.failure(
                        InvalidRedirectUrlException(
                            "Failed to handle 3ds challenge for response: ${InvalidRedirectUrlException.describe(response)}, error: \"$message\"",
                            ErrorReason.challengeHandlingError
                        )
                    )
                }
                Results.success(PollingOutcome.RETRY)
            }
            else -> Results.failure(
                InvalidRedirectUrlException(
                    "Undefined binding payment status: ${InvalidRedirectUrlException.describe(response)}",
                    ErrorReason.undefinedStatus
                )
            )
        }
    }

    /**
     * Opens the 3ds challenge for the redirect url of the response, only the first time one arrives.
     *
     * @param response payment response
     * @param state    current polling state
     * @return failure result if the redirect url can't be parsed, else null
     */
    private fun handleWaitForNotification(response: CheckPaymentResult, state: PollingBuilder): Any? {
        val url = response.redirectUrl
        if (url == null || state.redirectHandled) return null
        // Set before parsing, so even a malformed URL or a closed session uses up the one attempt.
        state.redirectHandled = true
        val redirect = try {
            // java.net.URI rejects malformed syntax by throwing; its string is then turned into an
            // Android Uri.
            UriWrapper(Uri.parse(URI(url).toString()))
        } catch (error: Throwable) {
            null
        }
        if (redirect == null) return Results.failure(InvalidRedirectUrlException.invalidRedirectUrl(response))
        val client = state.dependencies.first as PayClientBuilder
        if (!client.session.isClosed()) {
            val challengeDependencies = state.dependencies.second as ChallengeDependencies
            challengeDependencies.dispatcher.dispatch(
                ListScreen(challengeDependencies.navigator, challengeDependencies.callbacks, redirect)
            )
        }
        return null
    }

    /**
     * Reports the payment status once, when it becomes "success" or "failed".
     *
     * @param paymentStatus payment status to determine result
     * @param state         current polling state
     */
    private fun handleFinalize(paymentStatus: String?, state: PollingBuilder) {
        val success = paymentStatus == "success"
        // Example: paymentStatus null gives no report; a later "failed" dispatches the callback
        // with false; a later "success" is then ignored.
        if (!state.resultReported && (success || paymentStatus == "failed")) {
            state.resultReported = true
            val client = state.dependencies.first as PayClientBuilder
            if (!client.session.isClosed()) {
                val dependencies = state.dependencies.second as ChallengeDependencies
                dependencies.dispatcher.dispatch(
                    ChallengeDependencies.FailureCallbackAction(dependencies.failureHandler, success)
                )
            }
        }
    }
}
