/*
 * Checks a password and returns numeric error codes, which describeErrors maps to string
 * resources. checkPassword runs every test on its own, so one password can yield several codes,
 * listed in the order 1 to 5. isWeak flags a fixed word, full palindromes, runs of ascending
 * digits, and passwords whose two halves are each palindromes.
 */
package app.delegates

import android.content.Context
import resources.ResourceIds3

object PasswordChecker {

    /**
     * Each character must be the decimal successor of the one before it, so "123456" passes and
     * "1235" fails at "5". After "9" the expected text is "10", which never equals a single
     * character. A non-digit makes Integer.valueOf throw, and that counts as not sequential.
     */
    private fun isSequentialDigits(password: String): Boolean {

        try {
            var prevChar = password[0]
            val sz = password.length
            for (i in 1..<sz) {
                val nextDigit = (Integer.valueOf(prevChar.toString()) + 1).toString()
                if (nextDigit != password[i].toString()) {
                    return false
                }
                prevChar = password[i]
            }
        } catch (e: NumberFormatException) {
            return false
        }
        return true
    }

    private fun isSplitPalindrome(password: String): Boolean {
        val sb = StringBuilder(password)
        // With an odd length the middle character goes to the second half. For "aaxyx", sz is 2,
        // so the halves are "aa" and "xyx", both palindromes, and the password is weak.
        val sz = password.length / 2
        return isPalindrome(sb.substring(0, sz)) && isPalindrome(sb.substring(sz))
    }

    private fun isPalindrome(password: String): Boolean {
        return StringBuilder(password).reverse().toString() == password
    }

    private fun isWeak(password: String): Boolean {
        // An empty password is a palindrome, so the || chain stops before isSequentialDigits,
        // which reads password[0].
        return password == "qwerty" ||
                isPalindrome(password) ||
                isSequentialDigits(password) ||
                isSplitPalindrome(password)
    }

    @JvmStatic
    fun checkPassword(password: String): List<Int> {
        val errors = mutableListOf<Int>()
        if (password.isEmpty()) {
            errors.add(1)
        }
        // Only ASCII letters, digits and hyphen are allowed. Because of the *, the empty string
        // matches, so an empty password gets code 1 but not code 2.
        val passwordRegex = "^[A-Za-z0-9\\-]*$"
        if (!password.matches(passwordRegex.toRegex())) {
            errors.add(2)
        }
        if (password.length < 6) {
            errors.add(3)
        }
        if (isWeak(password)) {
            errors.add(4)
        }
        // Lengths 26 and up give code 5, so lengths 6 through 25 pass both length tests.
        if (password.length >= 26) {
            errors.add(5)
        }
        return errors
    }

    fun describeErrors(context: Context, errors: List<Int>): List<String> {
        return errors.map {
            when (it) {
                1 -> context.getString(ResourceIds3.password_error_empty)
                2 -> context.getString(ResourceIds3.password_error_characters)
                3 -> context.getString(ResourceIds3.password_error_too_short)
                4 -> context.getString(ResourceIds3.password_error_too_weak)
                5 -> context.getString(ResourceIds3.password_error_too_long)
                else -> context.getString(ResourceIds3.password_error_other)
            }
        }
    }
}
