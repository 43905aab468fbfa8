/*
 * Wraps a 3DS status response as a NetworkError with the diehard trigger, taking its failure kind
 * from the response and listing the status fields in the message, with N/A for any null field.
 */
package payment.challenge

import app.payment.NetworkError
import app.payment.Status3dsResponse
import app.payment.Trigger
import app.payment.failureKind

class DiehardError(private val response: Status3dsResponse) : NetworkError(
  response.failureKind(),
  Trigger.diehard,
  null,
  "Diehard Error: status - ${response.status}, code - ${response.statusCode ?: "N/A"}, status_3ds - ${response.status3ds ?: "N/A"}, description - ${response.statusDescription ?: "N/A"}"
)
