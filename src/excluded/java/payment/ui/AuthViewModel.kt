/*
 * Backs the auth flow. It exposes the store's session, mapped through SessionMapper, and emits
 * only when the mapped value changes. It also turns an auth result into a success or failure
 * metrics event. Reporting is the only logic here; the other constructor values are exposed for
 * callers.
 */
package payment.ui

import android.app.Application
import androidx.lifecycle.Transformations
import com.google.android.gms.internal.measurement.j7_2
import payment.auth.UserRepository
import app.links.SingleLiveEvent
import payment.mapping.SessionMapper
import payment.metrica.Metrica
import payment.metrica.MetricaEvent
import payment.model.AuthResult
import payment.navigation.Router
import payment.store.PayStore

class AuthViewModel(
  application: Application,
  val store: PayStore,
  val router: Router,
  val metrica: Metrica,
  val userRepository: UserRepository,
  val oAuthTokenStorage: j7_2,
) : BaseViewModel(application) {

  val sessionLiveData =
    Transformations.distinctUntilChanged(Transformations.map(store.paymentState.session, SessionMapper()))

  val resultEvent = SingleLiveEvent<Unit>()

  fun reportResult(result: Result<AuthResult?>) {
    val event = run {
      val exception = result.exceptionOrNull()
      if (exception == null) {
        val authResult = result.getOrNull()
        // Success needs both no exception and a non-null token, so a null AuthResult or one
        // without a token still counts as a failure.
        if (authResult?.token != null) MetricaEvent.AuthSucceeded else MetricaEvent.AuthFailed
      } else {
        MetricaEvent.AuthFailed
      }
    }
    metrica.report(event)
  }
}
