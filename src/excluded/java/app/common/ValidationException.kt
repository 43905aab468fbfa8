/*
 * Signals failed validation, carrying the payment error detail under a fixed message.
 */
package app.common

import checkout.model.PaymentErrorDetail

class ValidationException(val validationResult: PaymentErrorDetail) : BaseAppException("Validation failed")
