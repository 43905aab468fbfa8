/*
 * Guesses a card's network from its digits by testing the number against every range of every
 * validation from ValidationFactory. A partial number is accepted when it could still fall inside
 * a range. The class keeps no state, so one shared instance serves all callers.
 */
package app.payment

internal class CardNetworkDetector {
    // Compares the number's prefixes against interval bounds of the same length
    private fun isInRange(number: String, intervalStart: String, intervalEnd: String): Boolean {
        // Bounds are cut to the number's length, so a short prefix matches any range it could grow
        // into: "22" against 2221..2720 compares 22 with 22, then 22 with 27, and passes.
        val startLength = minOf(number.length, intervalStart.length)
        val endLength = minOf(number.length, intervalEnd.length)
        val number1 = number.substring(0, startLength).toLongOrNull()!!
        val interval1 = intervalStart.substring(0, startLength).toLongOrNull()!!
        if(number1 < interval1)
            return false
        val number2 = number.substring(0, endLength).toLongOrNull()!!
        val interval2 = intervalEnd.substring(0, endLength).toLongOrNull()!!
        return number2 <= interval2
    }

    // Returns a network only when exactly one range matches the number
    fun detect(numStr: String): CardNetwork? {
        var number = numStr.replace(" ", "")
        if (number.isEmpty())
            return null
        // Parsed only to reject input with non-digit characters or too many digits for a Long; the
        // comparisons use the string.
        val number2 = number.toLongOrNull() ?: return null
        val results = ArrayList<CardNetwork>()
        ValidationFactory.all().forEach {validation ->
            validation.ranges().forEach { range ->
                val intervalStart = range.start
                // A range without an end covers just the prefix given by its start.
                val intervalEnd = range.end ?: range.start
                if(isInRange(number, intervalStart, intervalEnd))
                    // Each matching range adds an entry, so one network matched through two ranges
                    // counts twice.
                    results.add(validation.cardNetwork()!!)
            }
        }
        return if (results.size == 1) results[0] else null
    }

    companion object {
        @JvmStatic
        internal val instance = CardNetworkDetector()
    }
}
