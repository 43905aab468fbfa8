package app.theme

/**
 * The chat appearance screen's background. [value] is the name MetricaRepository reports as
 * bg_color in chat_appearance_closed.
 */
enum class BackgroundTheme(val value: String) {
    DEFAULT("default"),
    COOL("cool"),
    WARM("warm");

    companion object {
        /** The backgrounds in declaration order, one colour button each. */
        @JvmField
        val VALUES: List<BackgroundTheme> = entries
    }
}
