/*
 * When run, clears the host's error by setting errorLiveData to null.
 */
package payment.ui

class ClearStateRunnable(private val owner: PaymentHost) : Runnable {
  override fun run() {
    owner.errorLiveData.value = null
  }
}
