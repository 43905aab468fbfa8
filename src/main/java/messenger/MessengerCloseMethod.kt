package messenger

/** How the messenger selector sheet was closed; None when it closed by an answer. */
enum class MessengerCloseMethod {
    TapOutside,
    CloseIcon,
    SwipeHandle,
    None
}
