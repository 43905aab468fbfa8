/*
 * Checks the per-user database through GiftStorage and CounterRepository on a Robolectric
 * application. Each test opens a DatabaseManager, built with a fixed second argument, under one
 * key. The gift helper fills every field, so reading a gift back shows whether each column
 * survives. The tests cover lookup by key and id, loading by key and page, an update that touches
 * one field, counters clamped at zero, and one file per opened key that resetAndDelete removes.
 */
package app.data

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.dalmenix.search2.data.GiftData
import ru.dalmenix.search2.data.enums.CounterType

@RunWith(RobolectricTestRunner::class)
class DatabaseManagerTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var database: DatabaseManager

    @Before
    fun open() {
        database = DatabaseManager(context, "7")
        database.openDatabase("anna")
    }

    /**
     * Every gift carries 42 as its second argument, which is the value findGift and loadGifts are
     * queried with. Each gift also gets shopItemId 300 + id, so gift 2 expects 302.
     */
    private fun gift(id: Long, page: Int, position: Int) = GiftData(id, 42, "https://img/$id").apply {
        this.page = page
        this.position = position
        title = "rose $id"
        message = "hi"
        anonymous = true
        visible = true
        price = 15
        shopItemId = 300 + id
    }

    @Test
    fun savedGiftsReadBack() {
        val gifts = GiftStorage(database)
        gifts.insertGifts(listOf(gift(1, 0, 0), gift(2, 0, 1), gift(3, 1, 0)))

        val found = gifts.findGift(42, 2)
        assertEquals("rose 2", found.title)
        assertEquals("https://img/2", found.imageUrl)
        assertTrue(found.anonymous)
        assertEquals(15, found.price)
        assertEquals(302L, found.shopItemId)
        // Page 0 holds gifts 1 and 2, gift 3 is on page 1, and 43 finds nothing.
        assertEquals(setOf(1L, 2L), gifts.loadGifts(42, 0).map { it.id }.toSet())
        assertEquals(0, gifts.loadGifts(43, 0).size)
    }

    @Test
    fun updateKeepsOtherFields() {
        val gifts = GiftStorage(database)
        gifts.insertGifts(listOf(gift(1, 0, 0)))
        gifts.setGiftVisible(42, false)

        val found = gifts.findGift(42, 1)
        assertFalse(found.visible)
        assertEquals("rose 1", found.title)
        assertEquals(301L, found.shopItemId)
    }

    @Test
    fun countersStoreIncrementAndClamp() {
        val counters = CounterRepository(database)
        assertEquals(0, counters.readCounter(CounterType.MessagesCount))
        counters.storeCounter(CounterType.MessagesCount, 3)
        counters.increment(CounterType.MessagesCount, 2)
        assertEquals(5, counters.readCounter(CounterType.MessagesCount))
        // 3 + 2 gives 5, and 5 - 9 would be -4, which is stored as 0.
        counters.increment(CounterType.MessagesCount, -9)
        assertEquals(0, counters.readCounter(CounterType.MessagesCount))
        // The main looper is drained first, so observe's value reflects the stored 0.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, counters.observe(CounterType.MessagesCount).value)
    }

    @Test
    fun eachKeyHasItsOwnFileAndResetDeletes() {
        CounterRepository(database).storeCounter(CounterType.EventCount, 4)
        // The file name joins the opened key and the constructor's second argument.
        assertTrue(context.getDatabasePath("anna_7.usr").exists())

        database.openDatabase("boris")
        assertEquals(0, CounterRepository(database).readCounter(CounterType.EventCount))
        database.openDatabase("anna")
        assertEquals(4, CounterRepository(database).readCounter(CounterType.EventCount))

        database.resetAndDelete()
        assertFalse(context.getDatabasePath("anna_7.usr").exists())
        database.openDatabase("anna")
        assertEquals(0, CounterRepository(database).readCounter(CounterType.EventCount))
    }
}
