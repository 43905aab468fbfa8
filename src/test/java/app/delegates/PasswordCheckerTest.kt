package app.delegates

import org.junit.Assert.assertEquals
import org.junit.Test

class PasswordCheckerTest {

    @Test
    fun registrationPasswordIsRefusedForEachRule() {
        // An empty field is refused as empty, too short and weak (an empty text reads as a palindrome).
        assertEquals(listOf(1, 3, 4), PasswordChecker.checkPassword(""))
        assertEquals(listOf(3), PasswordChecker.checkPassword("ab1c"))
        assertEquals(listOf(2), PasswordChecker.checkPassword("pass word1"))
        assertEquals(listOf(4), PasswordChecker.checkPassword("qwerty"))
        assertEquals(listOf(4), PasswordChecker.checkPassword("345678"))
        assertEquals(listOf(4), PasswordChecker.checkPassword("aaabbb"))
        assertEquals(listOf(5), PasswordChecker.checkPassword("a1b2c3d4e5f6g7h8i9j0k1l2m3"))
    }

    @Test
    fun registrationPasswordIsAcceptedWithinTheRules() {
        assertEquals(emptyList<Int>(), PasswordChecker.checkPassword("Tabor-2024x"))
        // 25 characters is the longest accepted; "890" is not a run of digits (9 + 1 is "10").
        assertEquals(emptyList<Int>(), PasswordChecker.checkPassword("a1b2c3d4e5f6g7h8i9j0k1l2m"))
        assertEquals(emptyList<Int>(), PasswordChecker.checkPassword("789012"))
    }
}
