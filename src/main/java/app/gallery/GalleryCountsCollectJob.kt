/*
 * Drives hintShown from the scroll direction of a lazy list. run seeds two IntRef holders with the
 * current index and offset, then feeds a snapshotFlow of index, offset and scroll-in-progress to
 * CountsCollector, which reads and updates those holders; collection lasts until the coroutine is
 * cancelled.
 */
package app.gallery

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class GalleryCountsCollectJob(
    private val lazyListDisplay: LazyListState,
    private val hintShown: MutableState<Boolean>
) {

    suspend fun run() {
        val previousIndex = Ref.IntRef().apply {
            element = lazyListDisplay.firstVisibleItemIndex
        }
        val previousOffset = Ref.IntRef().apply {
            element = lazyListDisplay.firstVisibleItemScrollOffset
        }
        // snapshotFlow re-reads these states whenever one changes and skips a value equal to the
        // last one emitted.
        snapshotFlow {
            Triple(
                lazyListDisplay.firstVisibleItemIndex,
                lazyListDisplay.firstVisibleItemScrollOffset,
                lazyListDisplay.isScrollInProgress
            )
        }.collect(CountsCollector(previousIndex, previousOffset, hintShown))
    }

    class CountsCollector(
        private val previousIndex: Ref.IntRef,
        private val previousOffset: Ref.IntRef,
        private val hintShown: MutableState<Boolean>
    ) : FlowCollector<Triple<Int, Int, Boolean>> {

        override suspend fun emit(value: Triple<Int, Int, Boolean>) {
            emit2(value)
        }

        // Shown while scrolling back towards the start, hidden when scrolling forward or at the very top
        fun emit2(it: Triple<Int, Int, Boolean>) {
            val index = it.first
            val offset = it.second
            val needTutorial = it.third
            // At index 0 with offset 0 the hint is hidden whether or not a scroll is in progress.
            if (index == 0 && offset == 0) {
                hintShown.value = false
            } else if (needTutorial) {
                // needTutorial holds isScrollInProgress. Example: previous (3, 120) and now (3,
                // 80) means moving left, so the hint shows; now (4, 0) means moving right, so it
                // hides; with no change neither holds and hintShown stays.
                val nextVerticallyLeft = index < previousIndex.element || index == previousIndex.element && offset < previousOffset.element
                val nextVerticallyRight = index > previousIndex.element || index == previousIndex.element && offset > previousOffset.element
                when {
                    nextVerticallyLeft -> hintShown.value = true
                    nextVerticallyRight -> hintShown.value = false
                }
            }
            // Updated on every emission, even when no scroll is in progress, so the next
            // comparison uses the latest position.
            previousIndex.element = index
            previousOffset.element = offset
        }
    }
}
