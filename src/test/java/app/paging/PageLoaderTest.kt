/*
 * Drives PageLoader with a page size of 2 and an API block that records each page number it is
 * asked for. The database blocks are empty, so only API results matter. The tests check where
 * loading stops and that a failed page is asked again.
 */
package app.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageLoaderTest {

    /**
     * The Unconfined dispatcher starts launched loads at once on the calling thread, so each
     * loadNextPage has done its work before the next line; tearDown cancels the Job.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined + Job())

    @After
    fun tearDown() = scope.cancel()

    /**
     * Each fetch first appends its page number to asked, so the test sees the exact order of API
     * calls.
     */
    private fun loader(asked: MutableList<Int>, fetch: (Int) -> List<String>) = PageLoader(
        scope,
        pageSize = 2,
        fetchFromApiBlock = { page -> asked.add(page); fetch(page) },
        fetchFromDbBlock = { emptyList() },
        deleteFromDbBlock = {},
    )

    @Test
    fun nextPageIsAskedAtTheEndAndNonePastTheLast() = runBlocking {
        val asked = mutableListOf<Int>()
        // Pages 0 and 1 hold two items each, a full page of 2; page 2 is empty.
        val loader = loader(asked) { page -> if (page < 2) listOf("a$page", "b$page") else emptyList() }

        loader.loadNextPage()
        loader.loadNextPage()
        assertTrue(loader.isEndReached)
        loader.loadNextPage()

        // Page 0 on start, then 1 and the empty page 2; nothing after the empty page.
        assertEquals(listOf(0, 1, 2), asked)
        assertEquals(2, loader.currentPage)
    }

    @Test
    fun failedPageIsAskedAgain() = runBlocking {
        val asked = mutableListOf<Int>()
        var fail = true
        val loader = loader(asked) { page ->
            if (page == 1 && fail) { fail = false; throw IllegalStateException("offline") }
            listOf("a$page")
        }

        // Page 1 throws once, and afterwards the loader is neither at its end nor still loading,
        // so the next call may ask for page 1 again.
        loader.loadNextPage()
        assertFalse(loader.isEndReached)
        assertFalse(loader.isLoading)
        loader.loadNextPage()

        // Page 1 appears twice, the failed try and the retry, and currentPage ends at 2 as in the
        // test above.
        assertEquals(listOf(0, 1, 1), asked)
        assertEquals(2, loader.currentPage)
    }
}
