package signin

import android.os.Bundle
import authorization.AuthContext
import authorization.LoginErrorKind
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * A sign-in error handed to another screen in a bundle ("authorization_analytics_error"), which
 * reports it to analytics there.
 */
object AuthorizationErrorReporting {
    private const val SCREEN_VARIANT = "screen_variant"
    private const val SCREEN_VIEW_ID = "screen_view_id"
    private const val REASON = "reason"

    /**
     * Reports the error the bundle holds; a bundle without a known reason reports nothing.
     */
    fun report(bundle: Bundle) {
        val reason = bundle.getString(REASON)?.let { name -> LoginErrorKind.entries.firstOrNull { it.name == name } } ?: return
        val context = AuthContext(bundle.getString(SCREEN_VARIANT, ""), bundle.getString(SCREEN_VIEW_ID, ""))
        ServiceLocator.getService(MetricaRepository::class.java).loginError(context, reason)
    }
}
