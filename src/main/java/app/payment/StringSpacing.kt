package app.payment

/**
 * Inserts spaces into a string at specific break indexes.
 * @param str the string to format
 * @param spacers - positions where spaces should be inserted (indexes into the original string)
 * @return formatted string with spaces added
 */
internal fun formatWithSpacers(str: String, spacers: List<Int>): String {
    var result = str
    var inserted = 0

    spacers.forEach { spacer ->
        val position = spacer + inserted
        // Spacers at or past the end are skipped, so no trailing space.
        if (position < result.length) {
            result = result.substring(0, position) + " " + result.substring(position, result.length)
            inserted++
        }
    }

    return result
}
