/*
 * Ends the payment as a validation failure. It finishes through the parent router with the
 * merchant error's reason, then reports a pay_failure event whose error_message is that reason's
 * text.
 */
package payment.ui

import payment.metrica.MetricaEvent
import checkout.model.CheckoutError
import payment.sdk.PaymentResult

class ReportFailureRunnable(
  private val viewModel: PaymentViewModel,
  private val error: CheckoutError
) : Runnable {
  override fun run() {
    val parentViewModel = viewModel.parentViewModel
    // The error must be a MerchantFailure; otherwise the cast throws before the router finishes
    // anything.
    val merchantError = (error as CheckoutError.MerchantFailure).merchantError
    val router = parentViewModel.router
    val reason = merchantError.reason
    router.finish(PaymentResult.Failure.Validation(reason))
    val metrica = parentViewModel.metrica
    val message = reason.toString()
    val params = mapOf(Pair("error_message", message))
    metrica.report(
      MetricaEvent.Custom(
        "pay_failure",
        params,
        "Платеж завершен с ошибкой"
      )
    )
  }
}
