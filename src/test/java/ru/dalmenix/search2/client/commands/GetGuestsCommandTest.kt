/*
 * Checks how GetGuestsCommand.parseResponse stores guest pages and resets the guest counter, using
 * the repositories held in ServiceLocator. load builds and parses an answer with the given guest
 * ids. stored reads back the ids of one page and list type in position order.
 */
package ru.dalmenix.search2.client.commands

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.dao.CounterRepository
import ru.dalmenix.search2.dao.GuestRepository
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.GuestListType
import ru.dalmenix.search2.utils.utils.ServiceLocator

// The app's start registers the guest store and counters this command writes to.
@RunWith(RobolectricTestRunner::class)
class GetGuestsCommandTest {

    /**
     * Getters, so each use fetches whatever ServiceLocator holds at that moment.
     */
    private val guests get() = ServiceLocator.getService(GuestRepository::class.java)
    private val counters get() = ServiceLocator.getService(CounterRepository::class.java)

    private fun guest(id: Long) = """{"id": $id, "username": "guest $id", "avatar_url": "", "sex": "f",
        "city": "Tver", "country_id": 1, "age": 30, "marked": "no", "vip": false, "online_status": "offline",
        "user_status": "", "last_visit_time": "2026-12-01 10:00:00", "guest_date_time": "2026-12-01 10:00:00",
        "guest_invisible": false}"""

    private fun load(page: Int, type: GuestListType, vararg ids: Long) =
        GetGuestsCommand(page, type).parseResponse(TaborHttpResponse(200,
            """{"page_count": 2, "users": [${ids.joinToString { guest(it) }}]}""".toByteArray()))

    /**
     * The list type is matched by its enum ordinal, as the query compares it.
     */
    private fun stored(page: Int, type: GuestListType): List<Long> {
        val cursor = guests.query("SELECT PROFILE_ID FROM GUESTS WHERE PAGE = ? AND LIST_TYPE = ? ORDER BY POSITION",
            page.toString(), type.ordinal.toString())
        val ids = mutableListOf<Long>()
        while (cursor.moveToNext()) ids += cursor.getLong(0)
        cursor.close()
        return ids
    }

    @Test
    fun aLoadedPageReplacesOnlyThatPageAndTheFirstIncomingPageClearsTheCount() {
        // Count 4, then page 0 of the incoming list loads, so the count is 0 even after the later
        // loads.
        counters.setCounter(CounterType.GuestCount, 4)
        load(0, GuestListType.In, 1, 2)
        load(1, GuestListType.In, 5)
        load(0, GuestListType.Out, 7)
        assertEquals(0, counters.getCounter(CounterType.GuestCount))

        counters.setCounter(CounterType.GuestCount, 3)
        // A later page or the outgoing list leaves the count alone.
        load(1, GuestListType.In, 6)
        load(0, GuestListType.Out, 8)
        assertEquals(3, counters.getCounter(CounterType.GuestCount))

        // Reloading incoming page 0 with guest 3 drops guests 1 and 2. It keeps incoming page 1
        // (6) and outgoing page 0 (8).
        load(0, GuestListType.In, 3)
        assertEquals(listOf(3L), stored(0, GuestListType.In))
        assertEquals(listOf(6L), stored(1, GuestListType.In))
        assertEquals(listOf(8L), stored(0, GuestListType.Out))
    }
}
