/*
 * Checks SympathyRepository, built on SharedDataService, as a paging source of YouLike sympathies.
 * Adding a sympathy invalidates pagers created earlier, and a profile added twice is kept once, at
 * its newest page and position. Loads return profiles sorted by page and then by position. Each
 * load's nextKey is the key for the following load, until the data runs out and nextKey is null.
 */
package app.data

import android.app.Application
import androidx.paging.PagingSource
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SympathyData
import ru.dalmenix.search2.data.enums.SympathyType
import ru.dalmenix.search2.utils.utils.SharedDataService

@RunWith(RobolectricTestRunner::class)
class SympathyRepositoryTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()

    private fun sympathy(profileId: Long, page: Int, position: Int) = SympathyData().apply {
        profileData = ProfileData(profileId)
        sympathyType = SympathyType.YouLike
        this.page = page
        this.position = position
    }

    /**
     * Casts to Page, so an Error or Invalid result fails the test here.
     */
    private fun ids(page: PagingSource.LoadResult<Int, SympathyData>) =
        (page as PagingSource.LoadResult.Page).data.map { it.profileData.id }

    @Test
    fun aProfileStandsOnceInPageOrderAndThePagerStopsAtTheEnd() = runBlocking {
        val repository = SympathyRepository(SharedDataService(context, Gson()))
        val pager = repository.createPager(SympathyType.YouLike)
        repository.addSympathy(sympathy(1, page = 2, position = 0))
        repository.addSympathy(sympathy(2, page = 1, position = 5))
        repository.addSympathy(sympathy(3, page = 1, position = 1))
        // The same profile voted again moves to its new slot instead of standing twice.
        repository.addSympathy(sympathy(1, page = 0, position = 3))
        // A change invalidates the pagers handed out before it.
        assertTrue(pager.invalid)

        val fresh = repository.createPager(SympathyType.YouLike)
        // The sorted order is profile 1 at page 0, then 3 at page 1 position 1, then 2 at page 1
        // position 5. A load size of 2 takes the first two, and nextKey 2 starts the next load at
        // the third.
        val first = fresh.load(PagingSource.LoadParams.Refresh(null, 2, false))
        assertEquals(listOf(1L, 3L), ids(first))
        assertEquals(2, (first as PagingSource.LoadResult.Page).nextKey)

        val last = fresh.load(PagingSource.LoadParams.Append(2, 2, false))
        assertEquals(listOf(2L), ids(last))
        assertNull((last as PagingSource.LoadResult.Page).nextKey)
        assertEquals(0, last.itemsAfter)
    }
}
