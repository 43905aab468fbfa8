package authorization

/**
 * Which authorization screen an analytics event comes from; MetricaRepository names its events
 * after it (login_… or registration_…).
 */
enum class AuthScreenKind {
    LOGIN,
    REGISTRATION,
}
