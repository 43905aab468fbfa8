package messenger

/** The flow that opened the messenger selector, which asks where to send a code. */
enum class MessengerScenario {
    Registration,
    PasswordRecovery,
    ChangePhone
}
