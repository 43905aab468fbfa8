/*
 * An input filter for a phone entry field that checks the text as it would look after each edit
 * against the selected country's format.
 */
package animation

import android.text.InputFilter
import android.text.Spanned
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.widgets.PhoneCodes
import ru.dalmenix.search2.widgets.PhoneInputView

// Rejects input that makes the number longer than the country allows or that contains separators.
class PhoneInputFilter(private val phoneInput: PhoneInputView) : InputFilter {
    override fun filter(
        source: CharSequence?, start: Int, end: Int,
        dest: Spanned?, dstart: Int, dend: Int
    ): CharSequence? {
        // This builds the would-be text from three parts: dest before dstart, then source, then
        // dest from dend on. For example, dest "912" with "5" inserted at 1 gives "9512".
        val curStr = (if (dest!!.length > 0) dest.subSequence(
            0, dstart
        ).toString() else "") + source + (if (dend < dest.length) dest.subSequence(
            dend,
            dest.length
        ).toString() else "")

        // When the chosen country has no format entry, the Russia format is used instead.
        val phoneLen = (PhoneCodes.phoneFormats[phoneInput.binding.flagView.country]
            ?: PhoneCodes.phoneFormats.get(Country.Russia))!!.lengthMax
        // Returning an empty string drops the edit, and returning null at the end accepts the edit
        // unchanged.
        if (curStr.length > phoneLen) {
            return ""
        }
        for (c in "- .,".toCharArray()) {
            if (curStr.contains(c)) {
                return ""
            }
        }
        return null
    }
}
