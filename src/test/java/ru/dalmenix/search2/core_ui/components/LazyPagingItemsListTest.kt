/*
 * Renders LazyPagingItemsList in a bare ComponentActivity over a one-page Pager. It then reads the
 * texts from the Compose semantics tree. Empty data must show only the empty content, and loaded
 * data only the list content with its item count.
 */
package ru.dalmenix.search2.core_ui.components

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.runtime.remember
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.compose.collectAsLazyPagingItems
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LazyPagingItemsListTest {

    @Test
    fun emptyPagesShowEmptyContent() {
        assertEquals(listOf("Nothing here yet"), shownTexts(emptyList()))
    }

    @Test
    fun loadedPagesShowListContent() {
        assertEquals(listOf("2 items"), shownTexts(listOf("a", "b")))
    }

    /** One page holding all the items, as a server answers a short list. */
    private class OnePageSource(private val items: List<String>) : PagingSource<Int, String>() {
        override fun getRefreshKey(state: PagingState<Int, String>): Int? = null
        /**
         * Both keys are null, so the pager loads this single page and asks for nothing before or
         * after it.
         */
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, String> =
            LoadResult.Page(items, prevKey = null, nextKey = null)
    }

    private fun shownTexts(data: List<String>): List<String> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // remember keeps one Pager flow across recompositions; without it each recomposition
            // would build a new pager and start loading again.
            val items = remember { Pager(PagingConfig(pageSize = 10)) { OnePageSource(data) }.flow }
                .collectAsLazyPagingItems()
            LazyPagingItemsList(
                itemsData = items,
                emptyContent = { Text("Nothing here yet") },
                listContent = { Text("${items.itemCount} items") }
            )
        }
        // Compose draws on frames, which the paused main looper gives only as time passes.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // The semantics are read from the Compose root view, since no Compose test rule is used.
        val root = findComposeRoot(activity.window.decorView)
        val texts = mutableListOf<String>()
        collectTexts(root.semanticsOwner.unmergedRootSemanticsNode, texts)
        return texts
    }

    /**
     * Searches the view tree depth first for a ViewRootForTest. A branch without one throws, and
     * the caller catches that and tries the next child, so the test fails only when the whole tree
     * has none.
     */
    private fun findComposeRoot(view: View): ViewRootForTest {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = runCatching { findComposeRoot(view.getChildAt(i)) }.getOrNull()
                if (found != null) return found
            }
        }
        throw AssertionError("no Compose content in $view")
    }

    /**
     * Walks the unmerged tree in pre-order, so a parent's text precedes its children's.
     */
    private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into.add(it.text) }
        node.children.forEach { collectTexts(it, into) }
    }
}
