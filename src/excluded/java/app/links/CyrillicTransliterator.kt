/*
 * Converts Latin-letter text to Cyrillic. It walks a fixed table of Latin sequences in order and
 * replaces every occurrence of each entry, ignoring case, before moving on to the next entry.
 * Multi-letter sequences such as "sh" or "ya" come before the single letters, so they become one
 * Cyrillic letter instead of two.
 */
package app.links

import java.util.Locale

class CyrillicTransliterator(val text: String) {
    // Replaces each Latin sequence with its Cyrillic letter, keeping the case of the first character
    fun transliterate(): String {
        var text = text
        // Entries run in table order, and each one rewrites text, so later entries only see what
        // earlier ones left. For "Yasha", "ya" gives "Яsha", then "sh" gives "Яшa", then "a" gives
        // "Яша".
        for (it in transliterationTable) {
            val lower = text.lowercase(Locale.ROOT)
            var start = lower.indexOf(it.a, 0, false)
            while (start >= 0) {
                val replacement = if (text[start].isUpperCase()) it.b.uppercase(Locale.ROOT) else it.b
                val start_string = if (start > 0) text.substring(0, start) else ""
                val end_string = text.substring(start + it.a.length)
                text = start_string + replacement + end_string

                val newLower = text.lowercase(Locale.ROOT)
                // The search restarts at index 0 on a fresh lowercase copy, because the text has
                // changed. No inserted replacement contains a Latin letter, so the loop ends once
                // no occurrence of the entry is left.
                start = newLower.indexOf(it.a, 0, false)
            }
        }
        return text
    }

    companion object {
        /**
         * In each entry, a is the lowercase Latin text searched for and b is the text put in its
         * place, as the loop above uses them.
         */
        val transliterationTable = arrayListOf(
                k5.b_2("ch", "ч"),
                k5.b_2("ya", "я"),
                k5.b_2("yu", "ю"),
                k5.b_2("sch", "щ"),
                k5.b_2("sh", "ш"),
                k5.b_2("yo", "ё"),
                k5.b_2("a", "а"),
                k5.b_2("b", "б"),
                k5.b_2("c", "ц"),
                k5.b_2("d", "д"),
                k5.b_2("e", "е"),
                k5.b_2("f", "ф"),
                k5.b_2("g", "г"),
                k5.b_2("h", "х"),
                k5.b_2("i", "и"),
                k5.b_2("j", "ж"),
                k5.b_2("k", "к"),
                k5.b_2("l", "л"),
                k5.b_2("m", "м"),
                k5.b_2("n", "н"),
                k5.b_2("o", "о"),
                k5.b_2("p", "п"),
                k5.b_2("q", "?"),
                k5.b_2("r", "р"),
                k5.b_2("s", "с"),
                k5.b_2("t", "т"),
                k5.b_2("u", "у"),
                k5.b_2("v", "в"),
                k5.b_2("w", "?"),
                k5.b_2("x", "?"),
                k5.b_2("y", "й"),
                k5.b_2("z", "з")
        )
    }

}
