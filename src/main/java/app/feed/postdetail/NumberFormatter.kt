/*
 * Shortens counts by slicing their decimal string and appending "к", dropping digits without
 * rounding.
 */
package app.feed.postdetail

/**
 * Форматирование чисел для отображения (например, 1200 -> "1.2к")
 */
class NumberFormatter {
    /**
     * @param count Число для форматирования
     * @return Отформатированная строка
     */
    fun formatCount(count: Int): String {
        val stringRepresentation = count.toString()
        return when {
            // Above 100000 the last three digits are dropped, so 150000 gives "150к".
            count > 100_000 -> {
                stringRepresentation.substring(0, stringRepresentation.length - 3) + "к"
            }
            // From 1000 through 100000 one truncated decimal is kept, so 1999 gives "1.9к" and
            // 100000 gives "100.0к", while smaller values pass through unchanged.
            count > 999 -> {
                stringRepresentation.substring(0, stringRepresentation.length - 3)
                    .plus(".")
                    .plus(
                        stringRepresentation.substring(
                            stringRepresentation.length - 3,
                            stringRepresentation.length - 2
                        )
                    ).plus("к")
            }
            else -> stringRepresentation
        }
    }
}
