/*
 * Runs one card payment for the view model's current target: it records analytics, then sends
 * either the saved card or the entered form data to the repository call that matches the target
 * kind, and passes the result to handleResult. Analytics failures are printed and do not stop the
 * payment. Any other failure is wrapped, reported if a submit was in progress, replaces the
 * idempotency key, resets the state to idle and is shown. Cancellation is rethrown untouched.
 */
package billing.cards

import java.util.concurrent.CancellationException
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.CloudsPaymentErrorType
import ru.dalmenix.search2.data.CloudsResultData
import ru.dalmenix.search2.data.PaymentCardData
import cardform.CardPaymentForm
import ru.dalmenix.search2.utils.RefillAnalytics

internal suspend fun CloudsCardPaymentViewModel.payCard(card: PaymentCardData?, form: CardPaymentForm?) {
    // A local copy lets the is checks below smart-cast and keeps one target value for every step.
    val target = target
    try {
        // Analytics is wrapped on its own so that a failure there cannot abort the payment.
        try {
            metricaRepository.cardPaymentInitiated(target)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (target is PlanTarget.Vip) {
            try {
                if (card != null) {
                    metricaRepository.subscribeVipFromList()
                } else {
                    metricaRepository.subscribeVipFromForm()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A saved card goes through the reference or renewal calls; otherwise the entered form
        // data is sent.
        val result: CloudsResultData = if (card != null) {
            when (target) {
                is PlanTarget.Top -> repository.subscribeTop(paymentIdem, target.planId, card)
                is PlanTarget.Vip -> repository.subscribeVip(paymentIdem, target.planId, card)
                is PlanTarget.Coins -> repository.refill(paymentIdem, target.planIndex, card)
            }
        } else {
            // With neither a card nor a form, this throws IllegalArgumentException, which the
            // outer catch turns into a shown error.
            val formData = requireNotNull(form)
            when (target) {
                is PlanTarget.Top -> repository.subscribeTop(
                    paymentIdem,
                    target.planId,
                    formData.cardNumber,
                    formData.expirationDate,
                    formData.cvc,
                    formData.ownerName,
                    formData.email,
                    formData.remember,
                )
                is PlanTarget.Vip -> repository.subscribeVip(
                    paymentIdem,
                    target.planId,
                    formData.cardNumber,
                    formData.expirationDate,
                    formData.cvc,
                    formData.ownerName,
                    formData.email,
                    formData.remember,
                )
                is PlanTarget.Coins -> repository.refill(
                    paymentIdem,
                    target.planIndex,
                    formData.cardNumber,
                    formData.expirationDate,
                    formData.cvc,
                    formData.ownerName,
                    formData.email,
                    formData.remember,
                )
            }
        }
        handleResult(result)
    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation from being reported as a payment error.
        throw e
    } catch (e: Exception) {
        val error = TaborError.wrap(e)
        // Failure analytics are recorded only while a submit is in progress.
        if (uiState.value.submitStatus == CardPaymentState.SubmitStatus.Submitting) {
            val errorType = CloudsPaymentErrorType.fromError(error)
            try {
                metricaRepository.cardPaymentFailed(target, errorType)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            RefillAnalytics.rejected(refillAttemptId, error)
        }
        // A fresh idempotency key so the next attempt is not taken for a repeat of this one.
        paymentIdem = java.lang.System.currentTimeMillis().toString()
        // The stored key is kept equal to the new property value.
        savedState["payment_idem"] = paymentIdem
        // The state goes back to idle before the error is shown.
        updateState(IdleStateReducer())
        showError(error)
    }
}
