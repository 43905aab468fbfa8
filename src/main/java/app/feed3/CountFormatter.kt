/*
 * Counts above 999 become thousands plus a suffix letter, with one truncated decimal up to 100000.
 * For example, 1234 gives 1.2 and 150000 gives 150.
 */
package app.feed3

object CountFormatter {
    fun formatCount(i: Int): String {
        val s = i.toString()
        if (i > 100000) {
            return s.substring(0, s.length - 3) + "\u043a"
        } else if (i > 999) {
            val s1 = s.substring(0, s.length - 3)
            val s2 = s.substring(s.length - 3, s.length - 2)
            return "$s1.${s2}\u043a"
        } else {
            return s
        }
    }
}
