package signin

import android.app.Activity
import android.os.Bundle

/**
 * Reports the sign-in error a screen was opened with, once: the intent then carries
 * "authorization_analytics_error_reported", which the screen keeps across recreation.
 */
class ReportAuthorizationError(
    private val activity: Activity,
    private val error: Bundle,
) : () -> Unit {
    override fun invoke() {
        val intent = activity.intent
        if (!intent.getBooleanExtra("authorization_analytics_error_reported", false)) {
            AuthorizationErrorReporting.report(error)
            intent.putExtra("authorization_analytics_error_reported", true)
        }
    }
}
