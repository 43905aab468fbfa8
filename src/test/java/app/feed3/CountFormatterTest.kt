/*
 * Checks formatCount: counts under 1000 stay whole, and larger ones become thousands cut, not
 * rounded, to one decimal (1299 gives 1.2), a decimal that 150999 drops.
 */
package app.feed3

import org.junit.Assert.assertEquals
import org.junit.Test

class CountFormatterTest {

    @Test
    fun feedCountsAreShortenedToThousandsWithoutRounding() {
        assertEquals("999", CountFormatter.formatCount(999))
        assertEquals("1.2\u043a", CountFormatter.formatCount(1299))
        assertEquals("100.0\u043a", CountFormatter.formatCount(100000))
        assertEquals("150\u043a", CountFormatter.formatCount(150999))
    }
}
