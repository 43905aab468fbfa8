/*
 * Builds a card-binding flow whose endpoints and strings come from staging or production resources
 * chosen by the testing flag, then runs a card challenge on request and turns the result into a
 * Result callback. Two HTTP clients share one serializer: the primary client backs PaymentApi and
 * the fallback client backs the PaymentService session, and both of these feed CardBindingFlow.
 * Challenge events reach the caller only until cancel() marks the flow cancelled, and a cancelled
 * binding completes with success(null).
 */
package payment.challenge

import android.content.res.Resources
import androidx.annotation.StringRes
import app.payment.AuthCallback
import app.payment.BindingErrorCode
import app.payment.BindingException
import app.payment.CardData
import app.payment.Credentials
import app.payment.OAuthCredentials
import app.payment.PaymentService
import app.payment.Platform
import app.promise.MessageText
import app.promise.MoshiJsonSerializer
import app.promise.NetworkConfig
import app.promise.UrlHttpClient
import app.promise.toDeferred
import app.resources.BoolResources
import app.resources.EnvStrings
import app.resources.IntResources
import app.resources.PayStrings
import checkout.CheckoutResult
import checkout.UrlNormalizer
import payment.binding.BindingStrings
import payment.binding.CardBindingFlow
import validation.UnauthorizedException
import validation.isUnauthorized
import java.net.URL

class CardChallenge private constructor(
    token: String,
    uid: String,
    resources: Resources,
    networkConfig: NetworkConfig,
    testing: Boolean,
) {

    /**
     * The base URL is picked by the testing flag and then normalized, and the same value goes to
     * both the session and the flow.
     */
    private val baseUrl: String = resolveString(
        resources,
        testing,
        PayStrings.L,
        PayStrings.J,
    )
    /**
     * A single serializer instance is shared by both HTTP clients, the payment API, the session
     * and the flow.
     */
    private val storage = MoshiJsonSerializer()
    private val primaryNetwork = UrlHttpClient(
        resources.createUrl(testing, PayStrings.M, PayStrings.K),
        networkConfig,
        storage,
    )
    private val fallbackNetwork = UrlHttpClient(
        resources.createUrl(testing, PayStrings.V, PayStrings.U),
        networkConfig,
        storage,
    )
    /**
     * The OAuth token is passed on as the bearer token for every PaymentApi request sent through
     * the primary client.
     */
    private val paymentApi = PaymentApi.create(primaryNetwork, storage, token)
    /**
     * Property initializers run in declaration order, and createSession reads fallbackNetwork,
     * storage and baseUrl, so this line must stay below those declarations.
     */
    private val session = createSession(token, uid, resources)

    /**
     * The flow receives the session and paymentApi built above, so this property must be declared
     * after both of them.
     */
    private val flow = CardBindingFlow(
        OAuthCredentials(token, null),
        baseUrl,
        storage,
        BindingStrings(if (testing) EnvStrings.a else EnvStrings.b, resources),
        session,
        paymentApi,
        resources.getInteger(IntResources.a),
    )

    private fun resolveString(
        resources: Resources,
        testing: Boolean,
        @StringRes staging: Int,
        @StringRes prod: Int
    ): String {
        val string = resources.getString(if (testing) staging else prod)
        return UrlNormalizer.normalize(string)
    }

    /**
     * URL() throws MalformedURLException for a malformed resource string, and that exception makes
     * construction of CardChallenge fail.
     */
    private fun Resources.createUrl(
        testing: Boolean,
        @StringRes staging: Int,
        @StringRes prod: Int
    ): URL {
        return URL(getString(if (testing) staging else prod))
    }

    private fun createSession(
        token: String,
        uid: String,
        resources: Resources,
    ): PaymentService {

        // Each call of this lambda creates fresh credentials from the token and uid and wraps them
        // as a deferred value.
        val credentialsFactory = {
            Credentials.create(token, uid).toDeferred()
        }

        return PaymentService.create(
            fallbackNetwork,
            storage,
            baseUrl,
            credentialsFactory,
            Platform.ANDROID,
            resources.getString(PayStrings.W),
            resources.getBoolean(BoolResources.a),
            token
        )
    }

    /**
     * Completion receives a CheckoutResult built from the bound card id on success, success(null)
     * when the binding was cancelled, UnauthorizedException when the error is unauthorized, and
     * otherwise the original error.
     */
    fun startChallenge(
        card: CardData,
        challengeCallback: AuthCallback,
        completion: (Result<CheckoutResult?>) -> Unit,
    ) {

        // Forwards challenge events only while the flow has not been cancelled
        val challengeWrapper = object : AuthCallback {
            override fun onRedirect(uri: MessageText) {
                if (!isFinished) challengeCallback.onRedirect(uri)
            }

            override fun onComplete(success: Boolean) {
                if (!isFinished) challengeCallback.onComplete(success)
            }
        }

        flow.startBinding(card, challengeWrapper)
            .map { completion(Result.success(CheckoutResult.of(it.cardId.toCardSource()))) }
            .onRejected { error ->
                completion(
                    when {
                        // For example, a BindingException with code cancelled produces
                        // Result.success(null), not a failure, so callers must treat a null result
                        // as a cancellation.
                        error is BindingException && error.code == BindingErrorCode.cancelled ->
                            Result.success(null)
                        error.isUnauthorized() -> Result.failure(
                            UnauthorizedException("Unauthorized")
                        )
                        else -> Result.failure(error)
                    }
                )
            }
    }

    /**
     * After this call, isFinished turns true, so the wrapper drops any later redirect or
     * completion events.
     */
    fun cancel() {
        flow.cancel()
    }

    /**
     * This property reads flow.isCancelled on every access, so it reports cancellation and not a
     * successful end of the binding.
     */
    val isFinished get() : Boolean = flow.isCancelled

}
