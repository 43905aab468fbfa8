/*
 * Calls refresh on the host each time it is invoked.
 */
package payment.ui

class RefreshFunctionRef(private val receiver: PaymentHost) : () -> Unit {
  override fun invoke() {
    receiver.refresh()
  }
}
