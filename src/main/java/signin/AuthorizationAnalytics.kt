package signin

import android.os.SystemClock
import authorization.AuthContext
import authorization.AuthScreenKind
import authorization.LoginErrorKind
import ru.dalmenix.search2.utils.MetricaRepository
import java.util.UUID

/**
 * Analytics of one showing of the sign-in screen. The session starts when the screen is created
 * and ends when it is closed; the close event carries the time the screen was in the foreground.
 */
class AuthorizationAnalytics(
    val repository: MetricaRepository,
    private val screenVariant: String,
) {
    enum class Action {
        FORGOT_PASSWORD_CLICK,
    }

    class Session(val id: String, val context: AuthContext)

    private var session: Session? = null
    private var activeMillis = 0L
    /**
     * Uptime when the screen last came to the foreground, or null while it is in the background.
     */
    private var resumedAt: Long? = null

    fun currentSession(): Session? = session

    fun startSession() {
        if (session != null) return
        val id = UUID.randomUUID().toString()
        val started = Session(id, AuthContext(screenVariant, id))
        session = started
        activeMillis = 0L
        resumedAt = SystemClock.uptimeMillis()
        repository.authorizationScreenView(AuthScreenKind.LOGIN, started.context)
    }

    fun resume() {
        if (session != null && resumedAt == null) {
            resumedAt = SystemClock.uptimeMillis()
        }
    }

    fun pause() {
        val since = resumedAt ?: return
        activeMillis += SystemClock.uptimeMillis() - since
        resumedAt = null
    }

    /**
     * Reports the close with the foreground time and ends the session; a second call does nothing.
     */
    fun finishSession() {
        val finished = session ?: return
        pause()
        repository.authorizationScreenClose(AuthScreenKind.LOGIN, finished.context, activeMillis)
        session = null
    }

    fun onClosed() {
        finishSession()
    }

    /**
     * The context an event of this session is sent with, or null without a session.
     */
    fun eventFor(action: Action): AuthContext? = session?.context

    /**
     * Reports the error when a session is running and returns it as the screen's error event.
     */
    fun createError(attemptId: String?, reason: LoginErrorKind): SignInErrorEvent {
        session?.let { repository.loginError(it.context, reason) }
        return SignInErrorEvent(attemptId, reason)
    }

    fun signedIn(attempt: SignInAttempt) {
        session?.let { repository.loginSuccess(it.context, attempt.keepLonger) }
    }
}
