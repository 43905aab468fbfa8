/*
 * Drives a Boolean produced state that tells whether a scroll button should show, based on the
 * first visible item's index and offset in a LazyListState.
 */
package app.compose.widgets2

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.math.abs

/**
 * Sets value to false at the list end when pending is 0, to true whenever pending is positive, and
 * otherwise to true only after an index change or an offset move of at least scrollThresholdPx
 * since the last recorded position.
 */
internal suspend fun ProduceStateScope<Boolean>.ScrollButtonStateCollector(
    model: LazyListState,
    thresholdPx: Int,
    scrollThresholdPx: Float
) {
    var prevIndex = model.firstVisibleItemIndex
    var prevOffset = model.firstVisibleItemScrollOffset
    snapshotFlow { Triple(model.firstVisibleItemIndex, model.firstVisibleItemScrollOffset, thresholdPx) }
        .distinctUntilChanged()
        .buffer(Channel.CONFLATED)
        .collectLatest { (index, offset, pending) ->
            // index 0 is the newest item, so the list counts as scrolled to its end there
            val lastItem = model.layoutInfo.totalItemsCount == 0 || index == 0
            Log.d("Scroll button", "Index: $index, offset: $offset, atEnd: $lastItem")
            if (lastItem && pending == 0){
                value = false
                prevIndex = index
                prevOffset = offset
                return@collectLatest
            }
            if (pending > 0 ){
                value = true
                prevIndex = index
                prevOffset = offset
                return@collectLatest
            }
            val offsetDiff = if (index != prevIndex){
                scrollThresholdPx
            }else{
                (offset - prevOffset).toFloat()
            }
            // Small moves leave prevOffset untouched, so they add up: starting from offset 100
            // with a threshold of 50, offset 130 gives a diff of 30 and is skipped, then offset
            // 160 gives a diff of 60 and shows the button.
            if (index == prevIndex && abs(offsetDiff) < scrollThresholdPx) return@collectLatest
            prevIndex = index
            prevOffset = offset
            value = true
        }
}
