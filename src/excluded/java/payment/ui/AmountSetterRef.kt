/*
 * Writes each nullable Int it receives into the host's counterLiveData.
 */
package payment.ui

class AmountSetterRef(private val receiver: PaymentHost) : (Int?) -> Unit {
  override fun invoke(p1: Int?) {
    receiver.counterLiveData.value = p1
  }
}
