/*
 * Pins down SafeJsonObject's lenient reading. Absent keys, values of the wrong type and unparsable
 * input all yield type defaults instead of exceptions: 0, an empty string, false or an empty
 * container. Values that can be read come through unchanged, and an object written with toBytes
 * reads back the same.
 */
package ru.dalmenix.search2.utils.utils.safejson

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SafeJsonObjectTest {

    @Test
    fun missingFieldsGiveDefaults() {
        val json = SafeJsonObject("""{"name":"anna"}""")
        assertEquals(0, json.getInteger("age"))
        assertEquals(0L, json.getLong("id"))
        assertEquals("", json.getString("city"))
        assertFalse(json.getBoolean("vip"))
        assertEquals(0, json.getJsonArray("photos").length())
        assertFalse(json.getJsonObject("profile").hasName("name"))
        assertEquals(0, json.getLongArray("ids").size)
        assertEquals("anna", json.getString("name"))
    }

    @Test
    fun mistypedFieldsGiveDefaults() {
        // Every key holds a value of a different type from the one its getter asks for.
        val json = SafeJsonObject("""{"age":"x","count":"5","vip":7,"photos":{},"profile":[1],"ids":[1,"x",3]}""")
        assertEquals(0, json.getInteger("age"))
        // org.json coerces a numeric string
        assertEquals(5, json.getInteger("count"))
        assertFalse(json.getBoolean("vip"))
        assertEquals(0, json.getJsonArray("photos").length())
        assertTrue(json.getJsonObject("profile").getNames().isEmpty())
        // A bad array element becomes 0 in its slot instead of being dropped, so positions stay
        // aligned: [1,"x",3] gives 1, 0, 3.
        assertArrayEquals(arrayOf(1L, 0L, 3L), json.getLongArray("ids"))
    }

    @Test
    fun unparsableDataGivesEmptyObject() {
        assertEquals(0, SafeJsonObject("not json").getNames().size)
        // The String and ByteArray constructors both fall back to an empty object on unparsable
        // input.
        assertEquals(0, SafeJsonObject("{broken".toByteArray()).getNames().size)
        val stored = SafeJsonObject().apply { setInteger("a", 3); setString("b", "c") }
        val back = SafeJsonObject(stored.toBytes())
        assertEquals(3, back.getInteger("a"))
        assertEquals("c", back.getString("b"))
    }
}
