package app.theme

/**
 * The chat appearance screen's message text size. [value] is the name MetricaRepository reports
 * as text_size in chat_appearance_closed.
 */
enum class TextSizeOption(val value: String) {
    REGULAR("regular"),
    ENLARGED("enlarged")
}
