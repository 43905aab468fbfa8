package app.theme

/**
 * The chat appearance screen's message bubble theme. [value] is the name MetricaRepository
 * reports in chat_appearance_closed.
 */
enum class BubbleTheme(val value: String) {
    CLASSIC("classic");

    companion object {
        /** The themes in declaration order, one picker item each. */
        @JvmField
        val VALUES: List<BubbleTheme> = entries
    }
}
