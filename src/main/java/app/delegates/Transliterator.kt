/*
 * Converts Latin text to Cyrillic by running an ordered list of letter-group replacements over the
 * whole string. Each entry is applied everywhere before the next entry is tried, so list order
 * decides which letters group together. The case of each replacement follows the first character
 * of the matched group.
 */
package app.delegates

import androidx.core.util.Pair

class Transliterator(private val text: String){

    companion object {
        /**
         * Shared by all instances and filled once by the companion's `init` block.
         */
        private val replacements = ArrayList<Pair<String, String>>()

        init {
            replacements.add(Pair("ch", "ч"))
            replacements.add(Pair("ya", "я"))
            replacements.add(Pair("yu", "ю"))
            replacements.add(Pair("sch", "щ"))

            replacements.add(Pair("sh", "ш"))
            replacements.add(Pair("yo", "ё"))
            replacements.add(Pair("a", "а"))
            replacements.add(Pair("b", "б"))
            replacements.add(Pair("c", "ц"))
            replacements.add(Pair("d", "д"))
            replacements.add(Pair("e", "е"))
            replacements.add(Pair("f", "ф"))
            replacements.add(Pair("g", "г"))
            replacements.add(Pair("h", "х"))
            replacements.add(Pair("i", "и"))
            replacements.add(Pair("j", "ж"))
            replacements.add(Pair("k", "к"))
            replacements.add(Pair("l", "л"))
            replacements.add(Pair("m", "м"))
            replacements.add(Pair("n", "н"))
            replacements.add(Pair("o", "о"))
            replacements.add(Pair("p", "п"))
            replacements.add(Pair("q", "?"))
            replacements.add(Pair("r", "р"))
            replacements.add(Pair("s", "с"))
            replacements.add(Pair("t", "т"))
            replacements.add(Pair("u", "у"))
            replacements.add(Pair("v", "в"))
            replacements.add(Pair("w", "?"))
            replacements.add(Pair("x", "?"))
            replacements.add(Pair("y", "й"))
            replacements.add(Pair("z", "з"))
        }
    }

    fun transliterate(): String{
        var result = text
        for(i in replacements.indices) {
            val replacement = replacements[i]
            // Searches a lowercased copy so matches ignore case, and uses the found index in
            // `result`.
            var pos: Int = result.lowercase().indexOf(replacement.first)
            while(pos >= 0){
                var letter = replacement.second
                // Only the first matched character sets the case, so "Ch" gives "Ч" but "cH" gives
                // "ч".
                if(Character.isUpperCase(result[pos]))
                    letter = letter.uppercase()
                // Splices the letter over the matched group. For example, "Shura" becomes "Шura"
                // at the "sh" step, and later single letters make it "Шура".
                result = (if(pos > 0) result.substring(0, pos) else "") + letter + result.substring(pos + replacement.first.length)
                // Rescans from the start; the inserted Cyrillic letters and "?" hold no Latin, so
                // only remaining original letters can match and the loop ends.
                pos = result.lowercase().indexOf(replacement.first)
            }
        }
        return result
    }
}
