package messenger

/**
 * How the messenger selector closed: the option picked ([answer], null when none was) and
 * [closeMethod].
 */
data class MessengerClosing(
    val answer: Enum<*>?,
    val closeMethod: MessengerCloseMethod
)
